package dialog;

import android.view.View;

import androidx.fragment.app.DialogFragment;

/**
 * Stand-in for the shrunk library dialog fragment whose content view is rebuilt on demand
 * (app/ui2/ActionDialogListener); only the members called there.
 */
public abstract class ReloadableFragment extends DialogFragment {
    public ReloadState pendingState;

    public abstract View createContentView(boolean animate);

    public abstract void bind(ReloadState state);
}
