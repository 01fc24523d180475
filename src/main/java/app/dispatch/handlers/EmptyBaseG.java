/*
 * Declares an abstract type with no members, usable only as a superclass.
 */
package app.dispatch.handlers;

public abstract class EmptyBaseG {
}
