/*
 * Abstract class with an empty body; only subclasses can be created.
 */
package app.dispatch;

public abstract class AbstractSlotJ {
}
