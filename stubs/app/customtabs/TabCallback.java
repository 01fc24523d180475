/*
 * Stands in for the custom tabs callback binder interface (androidx.browser's AIDL callback, in the
 * shape app/barcode/BarcodeEncoder's inlined prefetch helper calls it).
 */
package app.customtabs;

public interface TabCallback {
}
