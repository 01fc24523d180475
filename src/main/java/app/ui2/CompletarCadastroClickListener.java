/*
 * Handles three kinds of click on CompletarCadastroContaActivity, chosen by kind. Kind 0 logs an
 * analytics event and opens the terms of use. Kind 1 keeps the cadastrar button in step with the
 * terms check box. Any other kind hides the keyboard and opens a date picker.
 */
package app.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import br.com.ralratro.mobitsplaza.CompletarCadastroContaActivity;
import br.com.ralratro.mobitsplaza.DatePickerFragment;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.TermoDeUsoRalratroPlazaActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public final class CompletarCadastroClickListener implements View.OnClickListener {
    public final int kind;
    public final CompletarCadastroContaActivity activity;

    public CompletarCadastroClickListener(CompletarCadastroContaActivity completarCadastroContaActivity, int numero) {
        this.kind = numero;
        this.activity = completarCadastroContaActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        CompletarCadastroContaActivity completarCadastroContaActivity = this.activity;
        switch (i) {
            case 0: {
                // The "exibir_termos" event carries the formatted ga_conta_shopping string as its
                // categoria and is logged before the terms screen starts.
                Bundle bundle = new Bundle();
                bundle.putString("categoria",
                        completarCadastroContaActivity.formatAnalyticsValue(completarCadastroContaActivity.getString(R.string.ga_conta_shopping)));
                completarCadastroContaActivity.analytics.logEvent(bundle, "exibir_termos");
                // The target class is taken from the object the screen registry resolves for
                // TermoDeUsoRalratroPlazaActivity, so whatever class that object has is what
                // opens. VERTERMO is sent as true.
                Intent intent = new Intent(completarCadastroContaActivity.getApplicationContext(),
                        RalratroPlazaApplication.screenRegistry.resolve(TermoDeUsoRalratroPlazaActivity.class).getClass());
                intent.putExtra("VERTERMO", true);
                completarCadastroContaActivity.startActivity(intent);
                break;
            }
            case 1: {
                // Each tap on the check box copies its new checked state to the button, so the
                // button cannot stay enabled after the box is unchecked.
                completarCadastroContaActivity.cadastrarButton.setEnabled(completarCadastroContaActivity.termoCheckBox.isChecked());
                break;
            }
            // Any kind above 1 or below 0 ends here. The keyboard is hidden using the tapped
            // view's window token before DatePickerFragment is shown with the "datePicker" tag.
            default: {
                ((InputMethodManager) completarCadastroContaActivity.getSystemService("input_method"))
                        .hideSoftInputFromWindow(view.getWindowToken(), 0);
                new DatePickerFragment().show(completarCadastroContaActivity.getSupportFragmentManager(), "datePicker");
                break;
            }
        }
    }
}
