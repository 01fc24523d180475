/*
 * Stands in for a library runner that starts a future-producing step unless its job was
 * cancelled.
 */
package runners;

import com.google.common.util.concurrent.ListenableFuture;

import futures.ResultFuture;

public final class RequestRunner {
    public final ResultFuture job;
    public final Producer supplier;

    public RequestRunner(ResultFuture job, Producer supplier) {
        this.job = job;
        this.supplier = supplier;
    }

    public interface Producer {
        ListenableFuture<?> produce();
    }
}
