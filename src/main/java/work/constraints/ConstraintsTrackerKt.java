/*
 * Launches a coroutine on the given dispatcher that tracks one WorkSpec's constraints and reports
 * changes to a listener. It returns the Job that owns the coroutine. The static initializer only
 * builds the logger tag and checks it for null.
 */
package work.constraints;

import androidx.work.Logger;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.model.WorkSpec;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.JobImpl;

import checks.Checks;

public abstract class ConstraintsTrackerKt {

    public static final int defaultState = 0;

    static {
        String tagWithPrefix = Logger.tagWithPrefix("WorkConstraintsTracker");
        Checks.checkExpressionNotNull("tagWithPrefix(\"WorkConstraintsTracker\")", tagWithPrefix);
    }

    public static final JobImpl trackConstraints(WorkConstraintsTracker tracker, WorkSpec workSpec, CoroutineDispatcher dispatcher, ConstraintsListener listener) {
        // tracker, dispatcher and listener are null-checked up front; workSpec is not checked
        // here.
        Checks.checkParameterNotNull("<this>", tracker);
        Checks.checkParameterNotNull("dispatcher", dispatcher);
        Checks.checkParameterNotNull("listener", listener);
        // A fresh Job with no parent is added to the dispatcher's context, so cancelling the
        // returned job also cancels the launched tracking coroutine.
        JobImpl job = new JobImpl(null);
        // With CoroutineStart.DEFAULT, the body is scheduled on the dispatcher immediately. The
        // returned job is the scope's job, not the child that launch creates.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(dispatcher.plus(job)), EmptyCoroutineContext.INSTANCE,
                CoroutineStart.DEFAULT, new ConstraintsTrackingJob(tracker, workSpec, listener, null));
        return job;
    }
}
