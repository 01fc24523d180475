/*
 * Stands in for the scanned-code result put in an Intent.
 */
package barcoderesult;

public class BarcodeResult implements java.io.Serializable {
    public final int format;
    public final String rawValue;
    public final String displayValue;

    public BarcodeResult(int format, String rawValue, String displayValue) {
        this.format = format;
        this.rawValue = rawValue;
        this.displayValue = displayValue;
    }
}
