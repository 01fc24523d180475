/*
 * A memberless abstract class that cannot be constructed directly.
 */
package app.dispatch.handlers;

public abstract class ProtoStubG {}
