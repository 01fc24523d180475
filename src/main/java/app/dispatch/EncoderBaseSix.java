/*
 * Declares an abstract class with no body content at all.
 */
package app.dispatch;

public abstract class EncoderBaseSix {
}
