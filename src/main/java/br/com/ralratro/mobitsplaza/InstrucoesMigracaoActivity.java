/*
 * Screen that inflates the instrucao_migracao layout and attaches a click listener to four views:
 * the next button, the cancel text, the terms text and the terms check box. All four listeners are
 * InstrucoesMigracaoClickListener instances, each built with this activity and its own integer
 * from 0 to 3. The views are kept in public fields. onResume records a screen view every time the
 * activity returns to the foreground.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import app.ui2.BaseActivity;
import app.ui2.InstrucoesMigracaoClickListener;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import analytics.Analytics;

public class InstrucoesMigracaoActivity extends BaseActivity {

    public static final int NO_FLAGS;

    public TextView cancelarView;
    public TextView termoView;
    public Button proximoButton;
    public CheckBox termoCheckBox;

    static {
        // NO_FLAGS is assigned 0 here in the static initializer instead of at its declaration.
        NO_FLAGS = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.instrucao_migracao);

        cancelarView = findViewById(R.id.instrucao_migracao_cancelar);
        termoView = findViewById(R.id.instrucao_migracao_termo);
        proximoButton = findViewById(R.id.instrucao_migracao_proximo);
        termoCheckBox = findViewById(R.id.instrucao_migracao_termo_check);

        // The integer passed with this activity differs for each view: 0 for next, 1 for cancel, 2
        // for the terms text and 3 for the check box.
        proximoButton.setOnClickListener(new InstrucoesMigracaoClickListener(this, 0));
        cancelarView.setOnClickListener(new InstrucoesMigracaoClickListener(this, 1));
        termoView.setOnClickListener(new InstrucoesMigracaoClickListener(this, 2));
        termoCheckBox.setOnClickListener(new InstrucoesMigracaoClickListener(this, 3));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Tracking runs in onResume rather than onCreate, so returning to this screen from another
        // one records a new screen view.
        Analytics.trackScreen(this, getString(R.string.ga_instrucao_fidelidade));
    }
}
