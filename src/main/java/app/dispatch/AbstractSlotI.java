/*
 * Abstract class without fields, methods or constructors of its own.
 */
package app.dispatch;

public abstract class AbstractSlotI {
}
