/*
 * Declares an empty abstract type that can only be subclassed.
 */
package app.dispatch.handlers;

public abstract class EmptyBaseE {
}
