/*
 * Holds one shared instance with an empty insertion-ordered cache map and a fixed empty tag set.
 */
package app.dispatch2;

import java.util.LinkedHashMap;
import java.util.Set;

import kotlin.collections.EmptySet;

public final class SharedRegistry {
    public static final SharedRegistry instance = new SharedRegistry();
    public final LinkedHashMap cache = new LinkedHashMap();
    public final Set tags = EmptySet.INSTANCE;
}
