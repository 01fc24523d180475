/*
 * Stands in for the concurrent-futures completer.
 */
package futures;

/**
 * Always true; later calls overwrite.
 */
public class ResultCompleter {
    public Throwable exception;

    public Object value;

    public boolean set(Object value) {
        this.value = value;
        return true;
    }

    public boolean setException(Throwable t) {
        exception = t;
        return true;
    }
}
