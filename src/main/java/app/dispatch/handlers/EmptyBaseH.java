/*
 * Empty abstract class; it can only be used as a base type.
 */
package app.dispatch.handlers;

public abstract class EmptyBaseH {
}
