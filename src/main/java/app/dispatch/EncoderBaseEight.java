/*
 * Abstract class with an empty body, so it adds no state.
 */
package app.dispatch;

public abstract class EncoderBaseEight {
}
