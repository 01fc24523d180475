package work.constraints;

import coroutines.SuspendCallback;

import flow.Collector;

import lang.EmptyResult;

import specs.WorkSpec;

/**
 * Flow collector that forwards every emitted ConstraintState to the listener, tagged with the
 * WorkSpec it was created for.
 */
public final class ConstraintsCollector implements Collector {

    public final ConstraintsListener listener;
    public final WorkSpec workSpec;

    public ConstraintsCollector(ConstraintsListener listener, WorkSpec workSpec) {
        this.listener = listener;
        this.workSpec = workSpec;
    }

    @Override
    public final Object emit(Object value, SuspendCallback continuation) {
        // The cast assumes the flow emits only ConstraintState values; anything else throws
        // ClassCastException here.
        ConstraintState constraintState = (ConstraintState) value;
        listener.onConstraintsStateChanged(workSpec, constraintState);
        return EmptyResult.INSTANCE;
    }
}
