/*
 * A memberless abstract class with no direct instances.
 */
package app.dispatch.handlers;

public abstract class ProtoStubJ {}
