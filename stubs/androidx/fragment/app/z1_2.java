/*
 * Stands in for FragmentTransitionImpl's epicenter helper (shrunk name).
 */
package androidx.fragment.app;

public class z1_2 {
    public static void j(android.graphics.Rect rect, android.view.View view) {
        if (view != null && view.isAttachedToWindow()) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Ignores view matrices; the library maps them.
            rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        }
    }
}
