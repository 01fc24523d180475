/*
 * Stand-in for AndroidX core's WindowInsetsControllerCompat legacy implementation (private).
 */
package insets;

import android.view.View;

public class InsetsControllerLegacy {
    public final View view;

    public InsetsControllerLegacy(View view) {
        this.view = view;
    }
}
