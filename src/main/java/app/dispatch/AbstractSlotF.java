/*
 * Abstract type declaring nothing; its sole constructor is the implicit default one.
 */
package app.dispatch;

public abstract class AbstractSlotF {
}
