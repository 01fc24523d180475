/*
 * Stands in for the cancelled-state marker of a library future/job: a task whose failure is a
 * CancelFailure was cancelled.
 */
package futures;

public final class CancelFailure {
}
