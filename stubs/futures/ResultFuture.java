/*
 * Stands in for WorkManager's SettableFuture under the name the shrunk code uses, built on the
 * served androidx.concurrent AbstractResolvableFuture. A cancel leaves a CancelFailure in failure.
 */
package futures;

import androidx.concurrent.futures.AbstractResolvableFuture;

import com.google.common.util.concurrent.ListenableFuture;

public class ResultFuture extends AbstractResolvableFuture<Object> {
    public volatile Object failure;

    public boolean complete(Object value) {
        return set(value);
    }

    @Override
    public boolean setFuture(ListenableFuture<?> future) {
        return super.setFuture(future);
    }

    @Override
    protected void afterDone() {
        if (isCancelled()) {
            failure = new CancelFailure();
        }
    }
}
