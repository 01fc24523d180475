/*
 * An abstract class with no members that cannot itself be constructed.
 */
package app.dispatch.handlers;

public abstract class ProtoStubL {}
