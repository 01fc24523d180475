/*
 * Contract for objects that report one int tag through tag().
 */
package app.dispatch;

public interface TagSource {
    int tag();
}
