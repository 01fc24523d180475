/*
 * Stands in for Guava's ListenableFuture under the shrunk name the library internals use.
 */
package base;

import com.google.common.util.concurrent.ListenableFuture;

public interface ListenerClique extends ListenableFuture {
}
