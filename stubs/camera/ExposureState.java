/*
 * Stand-in for CameraX's ExposureState, as MenuNavigationHandler implements it for a camera
 * without exposure compensation: its range and step.
 */
package camera;

import android.util.Range;
import android.util.Rational;

public interface ExposureState {
    Range zeroRange();

    Rational zeroStep();
}
