/*
 * An empty abstract class with no members, so it cannot be instantiated directly.
 */
package app.dispatch.handlers;

public abstract class ProtoStubA {}
