/*
 * Flow collector that forwards every emitted constraint state for one WorkSpec to a listener.
 */
package work.constraints;

import androidx.work.impl.model.WorkSpec;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class ConstraintsCollector implements FlowCollector {

    public final ConstraintsListener listener;
    public final WorkSpec workSpec;

    public ConstraintsCollector(ConstraintsListener listener, WorkSpec workSpec) {
        this.listener = listener;
        this.workSpec = workSpec;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Each value is cast to ConstraintState, so the flow must emit only that type. The
        // listener runs on the collecting coroutine.
        ConstraintState constraintState = (ConstraintState) value;
        listener.onConstraintsStateChanged(workSpec, constraintState);
        // Returning Unit.INSTANCE signals that emit finished without suspending.
        return Unit.INSTANCE;
    }
}
