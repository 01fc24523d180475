/*
 * Abstract class with no members, usable only as a superclass.
 */
package app.dispatch.handlers;

public abstract class EmptyBaseD {
}
