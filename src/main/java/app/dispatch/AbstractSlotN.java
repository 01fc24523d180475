/*
 * Empty abstract type; declares nothing beyond its implicit default constructor.
 */
package app.dispatch;

public abstract class AbstractSlotN {
}
