/*
 * Abstract class declaring no members beyond the implicit constructor.
 */
package app.dispatch;

public abstract class AbstractSlotK {
}
