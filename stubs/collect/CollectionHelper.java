/*
 * Stands in for Kotlin's ArraysKt.contains as the shrunk code names it; it calls the served one.
 */
package collect;

import kotlin.collections.ArraysKt;

public final class CollectionHelper {
    private CollectionHelper() {
    }

    public static boolean contains(Object[] array, Object element) {
        return ArraysKt.contains(array, element);
    }
}
