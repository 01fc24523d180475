/*
 * An empty abstract class; only concrete subclasses can be created.
 */
package app.dispatch.handlers;

public abstract class ProtoStubD {}
