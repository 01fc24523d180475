/*
 * Abstract class with no members; it cannot be instantiated directly.
 */
package app.dispatch;

public abstract class EncoderBaseOne {
}
