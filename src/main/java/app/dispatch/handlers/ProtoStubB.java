/*
 * An abstract class with no fields or methods; it must be subclassed before it can be used.
 */
package app.dispatch.handlers;

public abstract class ProtoStubB {}
