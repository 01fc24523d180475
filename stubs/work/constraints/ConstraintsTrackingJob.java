/*
 * Stands in for the coroutine body of WorkManager's WorkConstraintsTracker.listen. Its served
 * flow emits the sealed ConstraintsState, which the ConstraintState stand-in cannot carry, so on
 * the host it reports nothing and completes.
 */
package work.constraints;

import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.model.WorkSpec;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ConstraintsTrackingJob implements Function2 {
    public final WorkConstraintsTracker tracker;
    public final WorkSpec workSpec;
    public final ConstraintsListener listener;

    public ConstraintsTrackingJob(WorkConstraintsTracker tracker, WorkSpec workSpec, ConstraintsListener listener, Object continuation) {
        this.tracker = tracker;
        this.workSpec = workSpec;
        this.listener = listener;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return Unit.INSTANCE;
    }
}
