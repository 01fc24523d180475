/*
 * Stands in for a shrunk library fragment with a retry button (app/ui2/ViewActionListener action
 * 2): only its reload and the static the shrinker left read beside it.
 */
package screens;

import androidx.fragment.app.Fragment;

public abstract class ReloadableFragment extends Fragment {
    public static int CODIGO;

    public abstract void recarregar();
}
