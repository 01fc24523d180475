/*
 * Stands in for the injected singleton that app/barcode/BarcodeEncoder.get() provides (dependency
 * injection part kept by the shrinker); instance stays null until something sets it.
 */
package app.inject;

public final class Holder {
    public static Holder instance;
}
