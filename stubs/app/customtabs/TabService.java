/*
 * Stands in for the custom tabs service binder interface (androidx.browser's AIDL service, in the
 * shape app/barcode/BarcodeEncoder's inlined prefetch helper calls it).
 */
package app.customtabs;

public interface TabService {
}
