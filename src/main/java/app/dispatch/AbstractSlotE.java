/*
 * Memberless abstract class; it cannot be instantiated directly, only through subclasses.
 */
package app.dispatch;

public abstract class AbstractSlotE {
}
