/*
 * Stands in for the listener interface of an outside library's event chain
 * (app.data2.CompositeListener).
 */
package app.data2;

import app.callbacks.CallbackEvent;

public interface EventSink {
    void dispatchEvent(CallbackEvent event);
}
