package overlay;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The receipt reader's "please wait" dialog; the screen builds and shows dialog itself.
 */
public final class LoadingOverlay {
    public final Context context;
    public boolean cancelable = true;
    public AlertDialog dialog;

    public LoadingOverlay(Context context) {
        this.context = context;
    }
}
