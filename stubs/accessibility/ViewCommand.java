/*
 * Stand-in for AndroidX core's accessibility view command (AccessibilityViewCommand), as
 * MenuNavigationHandler implements it: perform the action on the view.
 */
package accessibility;

import android.view.View;

public interface ViewCommand {
    boolean perform(View view);
}
