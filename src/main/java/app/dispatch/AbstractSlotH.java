/*
 * Empty abstract class; nothing here but the implicit default constructor.
 */
package app.dispatch;

public abstract class AbstractSlotH {
}
