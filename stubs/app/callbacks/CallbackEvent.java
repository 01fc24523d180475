/*
 * Stands in for the event type of an outside library's listener chain that
 * app.data2.CompositeListener forwards; no member is called on it.
 */
package app.callbacks;

public class CallbackEvent {
}
