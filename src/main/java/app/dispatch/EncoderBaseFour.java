/*
 * Empty abstract class, usable solely as a supertype for subclasses.
 */
package app.dispatch;

public abstract class EncoderBaseFour {
}
