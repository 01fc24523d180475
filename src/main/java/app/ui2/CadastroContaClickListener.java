/*
 * Handles three kinds of click on CadastroContaActivity, chosen by kind: opening the terms of use,
 * keeping the register button in step with the terms check box, and picking a date. Each branch
 * reads or changes fields of the activity the listener was built with.
 */
package app.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import br.com.ralratro.mobitsplaza.CadastroContaActivity;
import br.com.ralratro.mobitsplaza.DatePickerFragment;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.TermoDeUsoRalratroPlazaActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public final class CadastroContaClickListener implements View.OnClickListener {
    public final int kind;
    public final CadastroContaActivity activity;

    public CadastroContaClickListener(CadastroContaActivity cadastroContaActivity, int numero) {
        this.kind = numero;
        this.activity = cadastroContaActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        CadastroContaActivity cadastroContaActivity = this.activity;
        switch (i) {
            case 0: {
                // Before the terms screen opens, an "exibir_termos" analytics event is logged
                // whose categoria is the formatted ga_conta_shopping string.
                Bundle bundle = new Bundle();
                bundle.putString("categoria",
                        cadastroContaActivity.formatAnalyticsValue(cadastroContaActivity.getString(R.string.ga_conta_shopping)));
                cadastroContaActivity.analytics.logEvent(bundle, "exibir_termos");
                // The intent targets the runtime class of the object the screen registry returns
                // for TermoDeUsoRalratroPlazaActivity. The screen opened is that object's class,
                // which need not be TermoDeUsoRalratroPlazaActivity itself.
                Intent intent = new Intent(cadastroContaActivity.getApplicationContext(),
                        RalratroPlazaApplication.screenRegistry.resolve(TermoDeUsoRalratroPlazaActivity.class).getClass());
                intent.putExtra("VERTERMO", true);
                cadastroContaActivity.startActivity(intent);
                break;
            }
            case 1: {
                // Runs on each click of the check box, so the button is enabled exactly while the
                // box is checked.
                cadastroContaActivity.registerButton.setEnabled(cadastroContaActivity.termsCheckBox.isChecked());
                break;
            }
            // Every kind other than 0 and 1 lands here. The soft keyboard is hidden first, using
            // the clicked view's window token, so it does not cover the date picker shown next
            // under the "datePicker" tag.
            default: {
                ((InputMethodManager) cadastroContaActivity.getSystemService("input_method"))
                        .hideSoftInputFromWindow(view.getWindowToken(), 0);
                new DatePickerFragment().show(cadastroContaActivity.getSupportFragmentManager(), "datePicker");
                break;
            }
        }
    }
}
