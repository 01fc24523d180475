/*
 * Empty marker type for the coupon fragment's listener, which is cast to VerCupomActivity where it
 * is used.
 */
package app.ui2;

public abstract interface VerCupomListener {}
