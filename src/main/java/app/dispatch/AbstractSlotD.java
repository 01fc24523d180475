/*
 * Abstract class with no fields or methods; only subclasses can be instantiated.
 */
package app.dispatch;

public abstract class AbstractSlotD {
}
