/*
 * Stands in for the context-bound sink of an outside library's event chain
 * (app.data2.CompositeListener); on the host it keeps its arguments and drops the events.
 */
package app.data2;

import android.content.Context;

import app.callbacks.CallbackEvent;

public class ContextEventSink implements EventSink {
    public final Context context;
    public final ListenerSettings settings;

    public ContextEventSink(Context context, ListenerSettings settings) {
        this.context = context;
        this.settings = settings;
    }

    @Override
    public void dispatchEvent(CallbackEvent event) {
    }
}
