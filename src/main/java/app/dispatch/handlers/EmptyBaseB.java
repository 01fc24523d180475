/*
 * Abstract class with no members; it can only serve as a superclass.
 */
package app.dispatch.handlers;

public abstract class EmptyBaseB {
}
