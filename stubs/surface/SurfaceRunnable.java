/*
 * Stands in for a CameraX runnable that hands a completer to a target, picked by kind.
 */
package surface;

public class SurfaceRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object value;

    public SurfaceRunnable(Object target, int kind, Object value) {
        this.target = target;
        this.kind = kind;
        this.value = value;
    }

    @Override
    public void run() {
    }
}
