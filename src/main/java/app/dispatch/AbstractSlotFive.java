/*
 * Declares an empty abstract class with no members of its own.
 */
package app.dispatch;

public abstract class AbstractSlotFive {
}
