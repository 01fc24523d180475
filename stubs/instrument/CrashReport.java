/*
 * Stands in for the Facebook SDK's instrument-data report that the crash shield saves for upload.
 * Without the SDK nothing uploads it, so save() keeps nothing.
 */
package instrument;

public final class CrashReport {
    public final Throwable cause;
    public final ShieldMode mode;

    public CrashReport(Throwable cause, ShieldMode mode) {
        this.cause = cause;
        this.mode = mode;
    }

    public void save() {
    }
}
