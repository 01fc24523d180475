/*
 * Stands in for the concurrent-futures settable future.
 */
package base;

public class ResultFuture extends java.util.concurrent.CompletableFuture {
}
