/*
 * Empty abstract class; cannot be instantiated except through a subclass.
 */
package app.dispatch;

public abstract class AbstractSlotL {
}
