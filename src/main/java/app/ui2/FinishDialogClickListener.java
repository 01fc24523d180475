/*
 * Closes CompletarCadastroContaActivity when a dialog button is pressed, but only for kind 0.
 * Every other kind ignores the click, and the pressed button (i6) is never read.
 */
package app.ui2;

import android.content.DialogInterface;

import br.com.ralratro.mobitsplaza.CompletarCadastroContaActivity;

public final class FinishDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final CompletarCadastroContaActivity activity;


    public FinishDialogClickListener(CompletarCadastroContaActivity completarCadastroContaActivity, int numero) {
        this.kind = numero;
        this.activity = completarCadastroContaActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i6) {
        if (this.kind == 0) {
            this.activity.finish();
        }
    }
}
