/*
 * Stands in for WorkManager's OnConstraintsStateChangedListener, taking the ConstraintState
 * stand-in.
 */
package work.constraints;

import androidx.work.impl.model.WorkSpec;

public interface ConstraintsListener {
    void onConstraintsStateChanged(WorkSpec workSpec, ConstraintState state);
}
