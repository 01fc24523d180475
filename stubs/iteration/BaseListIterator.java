/*
 * Stands in for the unmodifiable list iterator base of the Guava copy shaded into ML Kit: the
 * writing operations are refused. The int argument is the shrinker's merged-class tag.
 */
package iteration;

import java.util.ListIterator;

public abstract class BaseListIterator implements ListIterator {
    public final int kind;

    public BaseListIterator(int kind) {
        this.kind = kind;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(Object e) {
        throw new UnsupportedOperationException();
    }
}
