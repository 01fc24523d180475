/*
 * Memberless abstract class; only subclasses can create instances of it.
 */
package app.dispatch;

public abstract class EncoderBaseTwo {
}
