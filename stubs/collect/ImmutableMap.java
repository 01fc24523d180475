/*
 * Stands in for the immutable map base of the Guava copy shaded into ML Kit (the shrunk
 * c8.g_2), reduced to what SingletonImmutableMap and ImmutableEntrySet use: the three view
 * factories and get/size. Its int argument is the shrinker's merged-class tag.
 */
package collect;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public abstract class ImmutableMap<K, V> extends AbstractMap<K, V> {
    public final int kind;

    public ImmutableMap(int kind) {
        this.kind = kind;
    }

    /** The entry set. */
    public abstract Set f();

    /** The key list. */
    public abstract List c();

    /** The values. */
    public abstract Collection i();

    @Override
    public Set entrySet() {
        return f();
    }

    @Override
    public Collection values() {
        return i();
    }
}
