/*
 * Stands in for ML Kit's Barcode.
 */
package vision;

public class Barcode {
    /**
     * Public, writable fields, whereas ML Kit's Barcode is read-only through getters.
     */
    public android.graphics.Rect boundingBox;
    public String rawValue;
    public String displayValue;
    public int format;

    public String getRawValue() {
        return rawValue;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    public int getFormat() {
        return format;
    }
}
