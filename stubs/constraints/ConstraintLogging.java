/*
 * Stands in for the WorkManager logger tag of the constraint-tracking worker.
 */
package constraints;

public final class ConstraintLogging {
    public static final String tag = "ConstraintTracking";

    private ConstraintLogging() {
    }
}
