/*
 * Stands in for a ListenableFuture CameraX propagates.
 */
package concurrent;

public interface ListenableSource extends com.google.common.util.concurrent.ListenableFuture {
}
