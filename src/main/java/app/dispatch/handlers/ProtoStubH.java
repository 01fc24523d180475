/*
 * An empty abstract class that cannot be instantiated directly.
 */
package app.dispatch.handlers;

public abstract class ProtoStubH {}
