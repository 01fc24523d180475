/*
 * Declares an empty abstract class, which can only be instantiated through a subclass.
 */
package app.data2;

public abstract class AbstractAnchor {}
