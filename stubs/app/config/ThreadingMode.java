/*
 * Stand-in for ML Kit's model type in log events (internal): thin (downloaded) or thick (bundled).
 */
package app.config;

public enum ThreadingMode {
    TYPE_THIN,
    TYPE_THICK
}
