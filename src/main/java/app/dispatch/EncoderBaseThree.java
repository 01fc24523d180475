/*
 * Abstract type declaring nothing; subclasses inherit only what Object provides.
 */
package app.dispatch;

public abstract class EncoderBaseThree {
}
