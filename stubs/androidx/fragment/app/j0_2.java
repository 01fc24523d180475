/*
 * Stands in for Fragment (shrunk name), exposing the shared-element enter callback a transition lambda reads.
 */
package androidx.fragment.app;

public class j0_2 extends Fragment {
    @Override
    public androidx.core.app.SharedElementCallback getEnterTransitionCallback() {
        return super.getEnterTransitionCallback();
    }
}
