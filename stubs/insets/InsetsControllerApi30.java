/*
 * Stand-in for AndroidX core's WindowInsetsControllerCompat API 30 implementation (private).
 */
package insets;

import android.view.View;
import android.view.WindowInsetsController;

/**
 * Holds only the controller, with no methods, while AndroidX's version also shows and hides system
 * bars.
 */
public class InsetsControllerApi30 {
    public final WindowInsetsController controller;

    public InsetsControllerApi30(View view) {
        this(view.getWindowInsetsController());
    }

    public InsetsControllerApi30(WindowInsetsController controller) {
        this.controller = controller;
    }
}
