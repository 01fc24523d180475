package snackbar;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

/**
 * The screens' short messages at the bottom: a Material Snackbar with the duration the caller gives
 * (Snackbar.LENGTH_SHORT -1, LENGTH_LONG 0), and callbacks that run when it goes away.
 */
public final class SnackbarHelper {

    public final Snackbar snackbar;

    private SnackbarHelper(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    public static SnackbarHelper make(View view, int textResId, int duration) {
        return new SnackbarHelper(Snackbar.make(view, textResId, duration));
    }

    public static SnackbarHelper make(View view, CharSequence text, int duration) {
        return new SnackbarHelper(Snackbar.make(view, text, duration));
    }

    public SnackbarHelper addCallback(BaseTransientBottomBar.BaseCallback<Snackbar> callback) {
        snackbar.addCallback(callback);
        return this;
    }

    public void show() {
        snackbar.show();
    }
}
