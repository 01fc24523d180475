/*
 * Stands in for ZXing's Data Matrix mode encoder interface (package-private in com.google.zxing:core)
 * that app/barcode/BarcodeEncoder's C40 encoder implements.
 */
package app.textmode;

public interface CharEncoder {
    void encodeCharacters(EncoderState state);
}
