/*
 * Abstract class without fields or methods; direct instantiation is impossible.
 */
package app.dispatch;

public abstract class EncoderBaseFive {
}
