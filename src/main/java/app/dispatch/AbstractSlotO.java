/*
 * Abstract class without any fields or methods of its own.
 */
package app.dispatch;

public abstract class AbstractSlotO {
}
