/*
 * Abstract class declaring nothing beyond its implicit default constructor.
 */
package app.dispatch;

public abstract class AbstractSlotC {
}
