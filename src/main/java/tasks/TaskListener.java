package tasks;

/**
 * Receives the outcome of a receipt reader task on the main thread.
 */
public interface TaskListener {
    void onTaskSuccess(BarcodeResult task);

    void onTaskError(BarcodeResult task);
}
