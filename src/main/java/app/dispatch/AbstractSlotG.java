/*
 * Abstract class with no declared members, instantiable only via subclasses.
 */
package app.dispatch;

public abstract class AbstractSlotG {
}
