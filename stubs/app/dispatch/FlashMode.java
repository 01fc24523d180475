/*
 * Stands in for the flash mode of ML Kit's image-capture metadata (CaptureMetadata.flash); only its name is used.
 */
package app.dispatch;

public enum FlashMode {
}
