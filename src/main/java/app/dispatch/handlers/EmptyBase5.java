/*
 * Abstract class with no members; only subclasses can be instantiated.
 */
package app.dispatch.handlers;

public abstract class EmptyBase5 {
}
