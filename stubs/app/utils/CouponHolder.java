/*
 * Stands in for a library callback interface whose member is not called.
 */
package app.utils;

public interface CouponHolder {
}
