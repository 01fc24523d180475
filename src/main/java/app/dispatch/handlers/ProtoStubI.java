/*
 * An abstract type with no fields or methods, usable only through subclasses.
 */
package app.dispatch.handlers;

public abstract class ProtoStubI {}
