package work.constraints;

import androidx.camera.core.impl.n1_2;

import scopes.ContextCombiner;
import scopes.Launcher;
import scopes.ScopeFactory;

import logging.Logger;

import jobs.Dispatcher;
import jobs.Job;

import specs.WorkSpec;

import checks.Checks;

public abstract class ConstraintsTrackerKt {

    public static final int defaultState = 0;

    static {
        String tagWithPrefix = Logger.tagWithPrefix("WorkConstraintsTracker");
        Checks.checkExpressionNotNull("tagWithPrefix(\"WorkConstraintsTracker\")", tagWithPrefix);
    }

    /**
     * Starts tracking on a fresh Job combined with the dispatcher; cancelling the returned Job
     * stops the launched tracking coroutine.
     */
    public static final Job trackConstraints(n1_2 tracker, WorkSpec workSpec, Dispatcher dispatcher, ConstraintsListener listener) {
        Checks.checkParameterNotNull("<this>", tracker);
        Checks.checkParameterNotNull("dispatcher", dispatcher);
        Checks.checkParameterNotNull("listener", listener);
        // A new Job per call keeps each tracking independent, so cancelling one leaves other
        // trackings running.
        Job job = new Job(null);
        Launcher.launch(ScopeFactory.create(ContextCombiner.combine(dispatcher, job)), new ConstraintsTrackingJob(tracker, workSpec, listener, null));
        return job;
    }
}
