/*
 * Declares an empty abstract class that carries no state or behavior.
 */
package app.data2;

public abstract class ChannelMarker {}
