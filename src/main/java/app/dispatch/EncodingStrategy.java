/*
 * Three fixed encoding choices; every FieldSpec built in these registries uses DEFAULT.
 */
package app.dispatch;

public enum EncodingStrategy {
    DEFAULT,
    SIGNED,
    FIXED;

    private EncodingStrategy() {
    }
}
