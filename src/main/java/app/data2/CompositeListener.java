/*
 * Fans each event out to every EventSink in the public listeners list, in insertion order. The
 * constructor adds one ContextEventSink only when settings.enabled is true, so with it false the
 * list starts empty and dispatchEvent does nothing until something else adds a sink.
 */
package app.data2;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import app.callbacks.CallbackEvent;

public final class CompositeListener implements EventSink {
    public final ArrayList listeners = new ArrayList();

    public CompositeListener(Context context, ListenerSettings settings) {
        if (settings.enabled) {
            this.listeners.add(new ContextEventSink(context, settings));
        }
    }

    @Override
    public final void dispatchEvent(CallbackEvent event) {
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((EventSink) it.next()).dispatchEvent(event);
        }
    }
}
