/*
 * Stands in for a library value listener (an Observer's onChanged).
 */
package listeners;

public interface Listener {
    void onChanged(Object value);
}
