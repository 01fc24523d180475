/*
 * Stands in for WorkManager's ConstraintsState (androidx.work.impl.constraints), a Kotlin sealed
 * class that ConstraintsNotMet cannot extend from Java.
 */
package work.constraints;

public abstract class ConstraintState {
}
