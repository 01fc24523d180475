/*
 * Stand-in for a future callback (CameraX futures, internal): success value or failure.
 */
package app.tasks;

public interface TaskListener {
    void onSuccess(Object value);

    void onFailure(Throwable error);
}
