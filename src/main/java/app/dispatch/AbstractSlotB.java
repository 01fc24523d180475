/*
 * Abstract class with an empty body; only subclasses can be instantiated.
 */
package app.dispatch;

public abstract class AbstractSlotB {
}
