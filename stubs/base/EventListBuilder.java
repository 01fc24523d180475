/*
 * Stands in for Kotlin's CollectionsKt.listOf as the shrunk code names it; it calls the served one.
 */
package base;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EventListBuilder {
    private EventListBuilder() {
    }

    public static List listOf(Object element) {
        return CollectionsKt.listOf(element);
    }
}
