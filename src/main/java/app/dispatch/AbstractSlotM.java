/*
 * Abstract class with no members; only a subclass can be instantiated.
 */
package app.dispatch;

public abstract class AbstractSlotM {
}
