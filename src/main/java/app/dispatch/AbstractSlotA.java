/*
 * Empty abstract class with no members; usable only through subclasses.
 */
package app.dispatch;

public abstract class AbstractSlotA {
}
