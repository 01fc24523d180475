/*
 * Stands in for the Facebook SDK's exception analyzer that the crash shield feeds; without the
 * SDK there is nowhere to send the report, so it is dropped.
 */
package support;

public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void record(Throwable t) {
    }
}
