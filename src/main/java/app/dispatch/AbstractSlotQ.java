/*
 * Empty abstract class; only instantiable via a subclass.
 */
package app.dispatch;

public abstract class AbstractSlotQ {
}
