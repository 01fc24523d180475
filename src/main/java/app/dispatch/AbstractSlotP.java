/*
 * Memberless abstract class, instantiable only through a concrete subclass.
 */
package app.dispatch;

public abstract class AbstractSlotP {
}
