/*
 * Dispatches clicks by action, casting target to the type that action expects. The targets are
 * abrirEstacionamento on CupomFragment, cancelling a CancelableDialog, recarregar on a
 * ReloadableFragment, clearing a text field, FieldActionsHandler.executar, or toggling whether a
 * password field shows its text.
 */
package app.ui2;

import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.CupomFragment;

public final class ViewActionListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ViewActionListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ((CupomFragment) this.target).abrirEstacionamento(view);
                return;
            case 1:
                webdialog.CancelableDialog dialog = (webdialog.CancelableDialog) this.target;
                int estado = webdialog.CancelableDialog.ESTADO;
                // The dialog is checked to be non-null before cancel is called.
                checks.Checks.checkParameterNotNull("this$0", dialog);
                dialog.cancel();
                return;
            case 2:
                screens.ReloadableFragment fragment = (screens.ReloadableFragment) this.target;
                int codigo = screens.ReloadableFragment.CODIGO;
                checks.Checks.checkParameterNotNull("this$0", fragment);
                fragment.recarregar();
                return;
            case 3:
                com.google.android.material.datepicker.m_2 picker = (com.google.android.material.datepicker.m_2) this.target;
                int x = com.google.android.material.datepicker.m_2.X;
                picker.k();
                throw null;
            case 4:
                textfield.TextFieldController controller = (textfield.TextFieldController) this.target;
                EditText campo = controller.campo;
                // Without an EditText nothing happens. The text is cleared only if it exists, but
                // limpar runs whenever campo exists.
                if (campo != null) {
                    Editable text = campo.getText();
                    if (text != null) {
                        text.clear();
                    }
                    controller.limpar();
                }
                return;
            case 5:
                ((textfield.FieldActionsHandler) this.target).executar();
                return;
            default:
                textfield.PasswordToggleController controller2 = (textfield.PasswordToggleController) this.target;
                TextView campo2 = controller2.campoSenha;
                if (campo2 != null) {
                    // The cursor position is read before the transformation changes and restored
                    // afterwards, so toggling does not move the cursor; -1 means there is no
                    // selection, and the restore is skipped.
                    int selectionEnd = campo2.getSelectionEnd();
                    TextView campoAtual = controller2.campoSenha;
                    // A PasswordTransformationMethod means the text is masked, so it is removed to
                    // show the text; any other method, or none, is replaced by the password mask.
                    if ((campoAtual != null && campoAtual.getTransformationMethod() instanceof PasswordTransformationMethod ? 1 : 0) != 0) {
                        controller2.campoSenha.setTransformationMethod(null);
                    } else {
                        controller2.campoSenha.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        controller2.campoSenha.setSelection(selectionEnd);
                    }
                    // atualizar runs after each toggle, once the new transformation is in place.
                    controller2.atualizar();
                }
                return;
        }
    }
}
