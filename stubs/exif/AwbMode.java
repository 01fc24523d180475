/*
 * Stands in for CameraX's white-balance mode for EXIF.
 */
package exif;

public enum AwbMode {
    AUTO,
    MANUAL
}
