/*
 * A memberless abstract type that cannot itself be instantiated.
 */
package app.dispatch.handlers;

public abstract class ProtoStubC {}
