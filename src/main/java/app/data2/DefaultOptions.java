/*
 * Holds one shared BarcodeEncoder, built once at class load with argument 8.
 */
package app.data2;

public abstract class DefaultOptions {

    public static final app.barcode.BarcodeEncoder DEFAULT_OPTIONS = new app.barcode.BarcodeEncoder(8);
}
