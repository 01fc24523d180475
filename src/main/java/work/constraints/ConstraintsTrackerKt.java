package work.constraints;

import androidx.work.Logger;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.model.WorkSpec;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.JobImpl;

import scopes.ContextCombiner;
import scopes.Launcher;
import scopes.ScopeFactory;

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
    public static final JobImpl trackConstraints(WorkConstraintsTracker tracker, WorkSpec workSpec, CoroutineDispatcher dispatcher, ConstraintsListener listener) {
        Checks.checkParameterNotNull("<this>", tracker);
        Checks.checkParameterNotNull("dispatcher", dispatcher);
        Checks.checkParameterNotNull("listener", listener);
        // A new Job per call keeps each tracking independent, so cancelling one leaves other
        // trackings running.
        JobImpl job = new JobImpl(null);
        Launcher.launch(ScopeFactory.create(ContextCombiner.combine(dispatcher, job)), new ConstraintsTrackingJob(tracker, workSpec, listener, null));
        return job;
    }
}
