/*
 * Stands in for the shrinker's outlined CoroutineContext.plus (kotlinx.coroutines).
 */
package scopes;

import kotlin.coroutines.CoroutineContext;

public final class ContextCombiner {
    private ContextCombiner() {
    }

    public static CoroutineContext combine(CoroutineContext first, CoroutineContext second) {
        return first.plus(second);
    }
}
