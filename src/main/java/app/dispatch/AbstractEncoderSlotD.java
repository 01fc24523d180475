/*
 * Empty abstract base class with no members, open for subclassing.
 */
package app.dispatch;

public abstract class AbstractEncoderSlotD {}
