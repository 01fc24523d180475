/*
 * Stands in for the receipt reader's scanned-code result put in an Intent.
 */
package nfresult;

public class NfBarcode implements java.io.Serializable {
    public final int format;
    public final String rawValue;
    public final String displayValue;

    public NfBarcode(int format, String rawValue, String displayValue) {
        this.format = format;
        this.rawValue = rawValue;
        this.displayValue = displayValue;
    }
}
