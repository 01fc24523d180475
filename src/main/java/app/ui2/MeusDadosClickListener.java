/*
 * Routes clicks on MeusDadosFidelidadeFragment by action: 0 logs a "recarregar_dados" event with
 * the ga_fidelidade category and then calls atualizarCliente, 1 calls irParaMeuCartao, and any
 * other value calls irParaExtrato.
 */
package app.ui2;

import android.os.Bundle;
import android.view.View;

import br.com.ralratro.mobitsplaza.MeusDadosFidelidadeFragment;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public final class MeusDadosClickListener implements View.OnClickListener {
    public final MeusDadosFidelidadeFragment fragment;
    public final int action;

    public MeusDadosClickListener(MeusDadosFidelidadeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        MeusDadosFidelidadeFragment fragment = this.fragment;
        switch (action) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putString("categoria", fragment.truncarFirebase(fragment.getString(R.string.ga_fidelidade)));
                // The event is logged before atualizarCliente, so each reload click is recorded
                // whatever the update does.
                fragment.getmFirebaseAnalytics().logEvent("recarregar_dados", bundle);
                fragment.atualizarCliente();
                return;
            case 1:
                fragment.irParaMeuCartao();
                return;
            default:
                fragment.irParaExtrato();
                return;
        }
    }
}
