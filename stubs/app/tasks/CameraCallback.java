/*
 * Stand-in for the camera source's result callback (CameraX plugin internal), run on the main
 * executor with the camera result.
 */
package app.tasks;

import app.provider.CameraResult;

public class CameraCallback implements Runnable {
    public final Object owner;
    public final CameraResult result;

    public CameraCallback(Object owner, CameraResult result, int kind) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
    }
}
