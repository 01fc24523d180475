/*
 * An empty abstract type; only subclasses can have instances.
 */
package app.dispatch.handlers;

public abstract class ProtoStubF {}
