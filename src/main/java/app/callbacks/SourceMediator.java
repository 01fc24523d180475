/*
 * Live data whose value reads through to one current source at a time. redirectTo detaches the
 * previous current source and drops it from the registry, then registers the new one with a
 * RedirectObserver bound to this mediator. Sources in the registry are observed only while the
 * mediator has active observers: onActive starts each one and onInactive detaches each one.
 */
package app.callbacks;

import java.util.Iterator;
import java.util.Map;

/** Live data that follows the value of its current source and falls back to a default value while it has none. */
public final class SourceMediator extends androidx.lifecycle.MutableLiveData
{
    /**
     * Keyed by the source LiveData, so each source has at most one wrapper.
     */
    public final androidx.arch.core.internal.SafeIterableMap sources = new androidx.arch.core.internal.SafeIterableMap();
    public androidx.lifecycle.LiveData currentSource;
    public final Object defaultValue;

    public SourceMediator(Object value)
    {
        defaultValue = value;
    }

    /**
     * Before any redirect, readers get defaultValue. After one, they get whatever the current
     * source holds, even null.
     */
    @Override
    public final Object getValue()
    {
        androidx.lifecycle.LiveData liveData = currentSource;
        if (liveData == null)
        {
            return defaultValue;
        }
        else
        {
            return liveData.getValue();
        }
    }

    @Override
    public final void onActive()
    {
        Iterator it = sources.iterator();
        while (true)
        {
            Iterator safeIterator = it;
            if (!safeIterator.hasNext())
            {
                return;
            }
            ((androidx.lifecycle.d0_2) ((Map.Entry) safeIterator.next()).getValue()).a();
        }
    }

    @Override
    public final void onInactive()
    {
        Iterator it = sources.iterator();
        while (true)
        {
            Iterator safeIterator = it;
            if (!safeIterator.hasNext())
            {
                return;
            }
            androidx.lifecycle.d0_2 source = (androidx.lifecycle.d0_2) ((Map.Entry) safeIterator.next()).getValue();
            // Wrappers stay in the registry while detached, so the next onActive can start them
            // again.
            source.a.removeObserver(source);
        }
    }

    public void addSource(androidx.lifecycle.LiveData liveData, RedirectObserver onChanged)
    {
        if (liveData == null)
        {
            throw new NullPointerException("source cannot be null");
        }
        androidx.lifecycle.d0_2 wrapper = new androidx.lifecycle.d0_2(liveData, onChanged);
        androidx.lifecycle.d0_2 existed = (androidx.lifecycle.d0_2) sources.putIfAbsent(liveData, wrapper);
        // Adding the same source again with the same observer does nothing, while a different
        // observer throws.
        if (existed != null && existed.b != onChanged)
        {
            throw new IllegalArgumentException("This source was already added with the different observer");
        }
        if (existed != null)
        {
            return;
        }
        // A new wrapper starts at once only when someone is observing; otherwise onActive starts
        // it later.
        if (hasActiveObservers())
        {
            wrapper.a();
        }
    }

    /**
     * The source must be non-null, because addSource rejects null. Calling redirectTo(A) and then
     * redirectTo(B) leaves only B registered and observed.
     */
    public void redirectTo(androidx.lifecycle.LiveData source)
    {
        androidx.lifecycle.LiveData current = currentSource;
        if (current != null)
        {
            androidx.lifecycle.d0_2 wrapped = (androidx.lifecycle.d0_2) sources.remove(current);
            if (wrapped != null)
            {
                wrapped.a.removeObserver(wrapped);
            }
        }
        currentSource = source;
        addSource(source, new RedirectObserver(this));
    }
}
