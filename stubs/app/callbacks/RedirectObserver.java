/*
 * Stand-in for CameraX's redirecting observer (internal to camera-camera2): it copies each value
 * of the followed source into the SourceMediator that follows it.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

public final class RedirectObserver implements Observer {
    private final SourceMediator mediator;

    public RedirectObserver(SourceMediator mediator) {
        this.mediator = mediator;
    }

    @Override
    public void onChanged(Object value) {
        mediator.setValue(value);
    }
}
