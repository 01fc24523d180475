/*
 * Empty abstract supertype; it carries no declared fields or methods.
 */
package app.dispatch;

public abstract class EncoderBaseNine {
}
