/*
 * Stands in for Material's package-private password-toggle end icon delegate of a TextInputLayout
 * (app/ui2/ViewActionListener default action): its password field and the refresh after a toggle.
 */
package textfield;

import android.widget.EditText;

public abstract class PasswordToggleController {
    public EditText campoSenha;

    public abstract void atualizar();
}
