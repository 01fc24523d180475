/*
 * Stands in for CameraX's EXIF data builder.
 */
package exif;

/**
 * Orientation is kept as raw degrees.
 */
public class ExifBuilder {
    public final java.util.ArrayList tags = new java.util.ArrayList();

    public void addEntry(String name, String value, java.util.ArrayList list) {
        list.add(new String[] {name, value});
    }

    public void setJpegOrientation(int degrees) {
        addEntry("Orientation", String.valueOf(degrees), tags);
    }
}
