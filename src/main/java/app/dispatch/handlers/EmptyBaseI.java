/*
 * Abstract type without members, serving only as a superclass.
 */
package app.dispatch.handlers;

public abstract class EmptyBaseI {
}
