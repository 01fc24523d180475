/*
 * Shared screen logic for the parking-partner (NEPOS) authorization intervention. onCreate fills
 * in the texts and, with no session, first sends the user to account registration.
 * onActivityResult then closes the screen or leaves it open. The authorize button is tied to a
 * terms check box unless the terms URL string is empty. Authorizing sends a term-acceptance
 * request behind a progress dialog, and every user action is logged to analytics under the
 * parking-partner category.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import analytics.Analytics;
import app.mall.model.Customer;
import app.request.NeposTermAcceptRequest;
import sessao.SessaoUtil;

import br.com.ralratro.mobitsplaza.CadastrarContaActivity;
import br.com.ralratro.mobitsplaza.IntervencaoNEPOSActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.TermoDeUsoActivity;
import br.com.ralratro.mobitsplaza.componente.TextViewCustomFont;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import androidx.core.content.ContextCompat;

public abstract class NeposInterventionBase extends BaseActivity {
    /**
     * Opens the terms screen, resolved through screenRegistry, with VERTERMO set and the NEPOS
     * terms URL as the page to show.
     */
    public void irParaTermoDeUso(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("categoria", getString(R.string.ga_parceiro_estacionamento));
        analytics.logEvent(bundle, "exibir_termos");
        Intent intent = new Intent(this.getApplicationContext(),
                RalratroPlazaApplication.screenRegistry.resolve(TermoDeUsoActivity.class).getClass());
        intent.putExtra("VERTERMO", true);
        intent.putExtra("URL", getString(R.string.nepos_termos_de_uso));
        this.startActivity(intent);
    }

    @Override
    public final void onActivityResult(int n, int n2, Intent intent) {
        // 4000 is the request code onCreate uses when it launches account registration.
        if (n == 4000) {
            // -1 is RESULT_OK. After a successful registration the screen closes with RESULT_OK
            // only if the customer already has an active term; otherwise it stays open so the user
            // can authorize.
            if (n2 == -1) {
                // The cast requires the running instance to be an IntervencaoNEPOSActivity.
                IntervencaoNEPOSActivity activity = (IntervencaoNEPOSActivity) this;
                if (new Customer(activity).hasActiveTerm()) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            } else if (n2 == 0) {
                this.finish();
            }
        }
        // super is called for every request code, including codes this method does not handle.
        super.onActivityResult(n, n2, intent);
    }

    /**
     * Authorizing shows a non-cancelable progress dialog and sends the term-acceptance request
     * with the session token and the current time in milliseconds, keeping the request in
     * presenter.
     */
    public void onClickAutorizar(View view) {
        Bundle bundle = new Bundle();
        IntervencaoNEPOSActivity activity = (IntervencaoNEPOSActivity) this;
        bundle.putString("categoria", activity.getString(R.string.ga_parceiro_estacionamento));
        analytics.logEvent(bundle, "autorizar_parceiro");
        (activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.autenticando), true))
                .setCancelable(false);
        (activity.presenter = new NeposTermAcceptRequest(activity, SessaoUtil.getSessionToken(activity), System.currentTimeMillis()))
                .execute();
    }

    /**
     * Finishing without calling setResult gives the caller RESULT_CANCELED.
     */
    public void onClickCancelar(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("categoria", getString(R.string.ga_parceiro_estacionamento));
        analytics.logEvent(bundle, "cancelar_autorizar_parceiro");
        this.finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.intervencao_parceiro);
        View imagem = (ImageView) this.findViewById(R.id.intervencao_imagem);
        imagem.setBackground(ContextCompat.getDrawable(this, 2131230841));
        TextView titulo = (TextViewCustomFont) this.findViewById(R.id.instrucao_intervencao_titulo);
        Object[] tituloArgs = new Object[]{getString(R.string.nepos_nome), getString(R.string.nepos_parceiro)};
        titulo.setText(this.getString(R.string.intervencao_parceiro_titulo_masculino, tituloArgs));
        TextView descricao = (TextViewCustomFont) this.findViewById(R.id.instrucao_intervencao_descricao);
        Object[] descricaoArgs = new Object[]{getString(R.string.nepos_dados), getString(R.string.nepos_parceiro)};
        descricao.setText(this.getString(R.string.intervencao_parceiro_descricao, descricaoArgs));
        // An empty session token means no user is signed in, so registration is started for result
        // with index_tela 101; the rest of onCreate still runs, and the answer comes back through
        // onActivityResult with code 4000.
        if (SessaoUtil.getSessionToken(this).equals("")) {
            Intent intent = new Intent(this.getApplicationContext(),
                    RalratroPlazaApplication.screenRegistry.resolve(CadastrarContaActivity.class).getClass());
            intent.putExtra("index_tela", 101);
            this.startActivityForResult(intent, 4000);
        }
        Button button = (Button) this.findViewById(R.id.intervencao_autorizar);
        // With an empty terms URL string the terms section is hidden and the button enabled at
        // once; otherwise the button follows the check box through CheckBoxButtonToggle.
        if (getString(R.string.nepos_termos_de_uso) == null || getString(R.string.nepos_termos_de_uso).equals("")) {
            ((LinearLayout) this.findViewById(R.id.termo_de_uso_layout)).setVisibility(View.GONE);
            button.setEnabled(true);
        } else {
            CheckBox box = (CheckBox) this.findViewById(R.id.intervencao_termo_check);
            box.setOnClickListener(new CheckBoxButtonToggle(button, box));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so the screen is tracked each time it becomes visible again.
        Analytics.trackScreen(this, getString(R.string.ga_intervencao_parceiro_estacionamento));
    }
}
