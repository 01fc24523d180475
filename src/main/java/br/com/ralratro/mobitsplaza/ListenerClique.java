package br.com.ralratro.mobitsplaza;

import android.view.View;
import android.widget.Toast;

/**
 * Click listener, one role per mode: 3 opens the birth-date picker of the account editor, 10
 * checks the card-expiry dialog and, when both month and year are chosen, hands "MM/yyyy" to the
 * host and closes the dialog; otherwise the dialog stays open with the error shown.
 */
public final class ListenerClique implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ListenerClique(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        if (mode == 3) {
            new DatePickerFragment().show(((EditarContaActivity) target).getSupportFragmentManager(), "datePicker");
            return;
        }
        ValidadeCartaoDialogFragment fragment = (ValidadeCartaoDialogFragment) target;
        if (fragment.validadeComErro()) {
            Toast.makeText(fragment.getActivity(), fragment.erro, Toast.LENGTH_SHORT).show();
            return;
        }
        fragment.mListener.onValidadeInformada(fragment.getValidadeString());
        fragment.dismiss();
    }
}
