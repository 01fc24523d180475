/*
 * Mutable holder for three untyped values; every field starts null.
 */
package app.dispatch.handlers;

public final class ObjectTriple {
	public Object first;
	public Object second;
	public Object third;
}
