/*
 * Defines an empty abstract class that is usable only as a superclass.
 */
package app.dispatch;

public abstract class ScanFilterBase {}
