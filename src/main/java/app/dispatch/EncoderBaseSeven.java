/*
 * Bodyless abstract class; any behavior must come from its subclasses.
 */
package app.dispatch;

public abstract class EncoderBaseSeven {
}
