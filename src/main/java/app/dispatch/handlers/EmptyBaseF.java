/*
 * Abstract type with no members; it serves only as a superclass.
 */
package app.dispatch.handlers;

public abstract class EmptyBaseF {
}
