/*
 * Variant the factory returns for type 1 and for any unrecognised type. It uses registration
 * screen index 103, the promo endpoint, its own app id and secret, and no campaign id. It can also
 * add a cellphone to the user map, and its -401 handling matches the other variants.
 */
package br.com.ralratro.mobitsplaza.antecipado;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import app.request.BaseRequest;
import app.ui2.BaseActivity;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import java.util.Map;

public class IntegradorCadastroAntecipadoPromocao extends IntegradorCadastroAntecipado {

    /**
     * Optional, and set only through setCelular. It is read when mapaParams runs after a
     * successful request, so it must be set before that response arrives to be included.
     */
    private String celular;

    public IntegradorCadastroAntecipadoPromocao(BaseActivity activity) {
        super(activity);
    }


    @Override
    public int escolherFonte() {
        return 103;
    }

    @Override
    public String getAppId() {
        return activity.getString(R.string.antecipado_app_id);
    }

    @Override
    public String getAppSecret() {
        return activity.getString(R.string.antecipado_app_secret);
    }

    @Override
    public String getCampaignID() {
        return null;
    }

    @Override
    public Map<String, Object> mapaUser() {
        Map<String, Object> paramsUser = super.mapaUser();
        // cellphone is added only for a non-null, non-empty value. Null or "" leaves the base user
        // map unchanged.
        if (celular != null && !celular.isEmpty())
            paramsUser.put("cellphone", celular);//Somente a promoção exigirá esse parâmetro a mais

        return paramsUser;
    }

    @Override
    public String getUrl() {
        return "/api/v1/prizor/promo/registrar.json";
    }

    public void setCelular(String celular) {
        this.celular = celular;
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
    public static void handleDialogClick(IntegradorCadastroAntecipadoPromocao integrador, DialogInterface dialog, int which) {
        integrador.aoSessaoExpirada(dialog, which);
    }

    private void aoSessaoExpirada(DialogInterface dialog, int which) {
        activity.share(activity);
    }
}
