/*
 * Stands in for the shaded protobuf-lite enum interface (Internal.EnumLite) that ML Kit's
 * image-metadata enums implement: each constant has a wire number.
 */
package app.dispatch;

public interface NumberedValue {
    int getNumber();
}
