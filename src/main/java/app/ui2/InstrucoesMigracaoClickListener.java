/*
 * Handles four controls of InstrucoesMigracaoActivity by action: finish with success, finish with
 * cancel, open the terms page, and sync the next button with the terms checkbox. The two finishing
 * actions log "exibir_tutorial_concluido" with the ga_fidelidade category, and the "sucesso" value
 * tells them apart. They then set RESULT_OK or RESULT_CANCELED before calling finish, so the
 * calling screen receives which path was taken.
 */
package app.ui2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import br.com.ralratro.mobitsplaza.InstrucoesMigracaoActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.TermoDeUsoActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public final class InstrucoesMigracaoClickListener implements View.OnClickListener {
    public final InstrucoesMigracaoActivity activity;
    public final int action;

    public InstrucoesMigracaoClickListener(InstrucoesMigracaoActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        InstrucoesMigracaoActivity activity = this.activity;
        switch (action) {
            case 0:
                int flags = InstrucoesMigracaoActivity.NO_FLAGS;
                activity.getClass();
                Bundle bundle = new Bundle();
                bundle.putString("categoria", activity.truncate(activity.getString(R.string.ga_fidelidade)));
                bundle.putString("sucesso", activity.truncate(activity.getString(R.string.ga_sucesso_sim)));
                activity.analytics.logEvent(bundle, "exibir_tutorial_concluido");
                // The result is set before finish so that it is delivered when the activity
                // closes.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
            case 1:
                int flags2 = InstrucoesMigracaoActivity.NO_FLAGS;
                activity.getClass();
                Bundle bundle2 = new Bundle();
                bundle2.putString("categoria", activity.truncate(activity.getString(R.string.ga_fidelidade)));
                bundle2.putString("sucesso", activity.truncate(activity.getString(R.string.ga_sucesso_nao)));
                activity.analytics.logEvent(bundle2, "exibir_tutorial_concluido");
                activity.setResult(Activity.RESULT_CANCELED);
                activity.finish();
                return;
            case 2:
                int flags3 = InstrucoesMigracaoActivity.NO_FLAGS;
                activity.getClass();
                Bundle bundle3 = new Bundle();
                bundle3.putString("categoria", activity.truncate(activity.getString(R.string.ga_fidelidade)));
                activity.analytics.logEvent(bundle3, "exibir_termos");
                // The target class is the runtime class of whatever screenRegistry.resolve returns
                // for TermoDeUsoActivity, so the registry decides which activity opens.
                Intent intent = new Intent(activity.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(TermoDeUsoActivity.class).getClass());
                intent.putExtra("VERTERMO", true);
                // The document URL is base_url followed by a fixed terms path; together with
                // VERTERMO true it forms the extras the terms screen receives.
                intent.putExtra("URL", activity.getString(R.string.base_url) + "/docs/termos_conta_shopping.html");
                activity.startActivity(intent);
                return;
            default:
                // proximoButton is enabled exactly while termoCheckBox is checked, and this is
                // checked again on every click.
                activity.proximoButton.setEnabled(activity.termoCheckBox.isChecked());
                return;
        }
    }
}
