/*
 * Variant with registration screen index 102, app id and secret from its own resources, no
 * campaign id, and the fidelidade endpoint. An expired session (-401) takes its own path instead
 * of the base dialog, and the success path is inherited unchanged.
 */
package br.com.ralratro.mobitsplaza.antecipado;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.request.BaseRequest;
import app.ui2.BaseActivity;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

public class IntegradorCadastroAntecipadoFidelidade extends IntegradorCadastroAntecipado {

    public IntegradorCadastroAntecipadoFidelidade(BaseActivity activity) {
        super(activity);
    }

    @Override
    public int escolherFonte() {
        return 102;
    }

    @Override
    public String getAppId() {
        return activity.getString(R.string.antecipado_fidelidade_app_id);
    }

    @Override
    public String getAppSecret() {
        return activity.getString(R.string.antecipado_fidelidade_app_secret);
    }

    @Override
    public String getCampaignID() {
        // The null is stored as-is under campaignId in the parameter map.
        return null;
    }

    @Override
    public String getUrl() {
        return "/api/v1/prizor/fidelidade/registrar.json";
    }

    @Override
    public void conexaoRetornouComErro(BaseRequest request) {
        // -401 indica sessão expirada
        if (request.error.errorCode == -401) {
            esconderCarregando();
            SessaoUtil.clearSession(activity);
            AlertDialog.Builder ad = new AlertDialog.Builder(activity);
            ad.setTitle(R.string.aviso);
            ad.setMessage(R.string.erro_sessao_expirada);
            ad.setPositiveButton(android.R.string.ok, (dialog, which) -> aoSessaoExpirada(dialog, which));
            ad.setCancelable(false);
            ad.show();
        }else {
            super.conexaoRetornouComErro(request);
        }
    }

    /**
     * Static bridge to the private OK handler of the expired-session dialog.
     */
    public static void handleDialogClick(IntegradorCadastroAntecipadoFidelidade integrador, DialogInterface dialog, int which) {
        integrador.aoSessaoExpirada(dialog, which);
    }

    private void aoSessaoExpirada(DialogInterface dialog, int which) {
        activity.share(activity);
    }
}
