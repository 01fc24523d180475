/*
 * Stands in for WorkManager's StartStopToken (the token of one started work run).
 */
package worktasks;

public final class TaskToken {
}
