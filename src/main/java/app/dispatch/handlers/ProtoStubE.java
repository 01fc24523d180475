/*
 * An abstract class with no members that cannot be instantiated itself.
 */
package app.dispatch.handlers;

public abstract class ProtoStubE {}
