/*
 * Declares an empty abstract type, usable only as a base for subclasses.
 */
package app.dispatch.handlers;

public abstract class EmptyBaseC {
}
