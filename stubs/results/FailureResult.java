/*
 * Stands in for WorkManager's ListenableWorker.Result.Failure (a failed work result).
 */
package results;

public final class FailureResult {
}
