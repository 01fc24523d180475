/*
 * Stands in for the library element type that app/data/NamedGroup keeps under a name (shrunk
 * library helper, not identified); no member is called on it.
 */
package image;

public class ImageLoadCallback {
}
