/*
 * Variant that matches the Fidelidade one in screen index 102, endpoint path and -401 handling. It
 * differs in two ways: it reads its own app id, secret and campaign id from resources, and on
 * success it starts the integration through IntegradorAntecipado.iniciarIris instead of
 * iniciarPrizor.
 */
package br.com.ralratro.mobitsplaza.antecipado;

import android.content.DialogInterface;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;

import app.mall.model.Customer;
import app.request.BaseRequest;
import app.ui2.BaseActivity;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import java.lang.reflect.InvocationTargetException;

public class IntegradorCadastroAntecipadoIris extends IntegradorCadastroAntecipado {

    public IntegradorCadastroAntecipadoIris(BaseActivity activity) {
        super(activity);
    }

    @Override
    public int escolherFonte() {
        return 102;
    }

    @Override
    public String getAppId() {
        return activity.getString(R.string.antecipado_app_iris_id);
    }

    @Override
    public String getAppSecret() {
        return activity.getString(R.string.antecipado_app_iris_secret);
    }

    @Override
    public String getCampaignID() {
        // Unlike the other variants, this one fills campaignId in the parameter map.
        return activity.getString(R.string.antecipado_app_iris_campaignid);
    }

    @Override
    public String getUrl() {
        // Same endpoint path as the Fidelidade variant, so only the parameters and the final call
        // differ.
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
     * Overrides the base success path only to change the reflective target. The Customer save, the
     * parameter map and the Snackbar fallback on reflection failure are the same as in the base.
     */
    @Override
    public void conexaoRetornouComSucesso(BaseRequest request) {
        esconderCarregando();
        Customer usuario = (Customer) request.getResult();
        usuario.save(activity);
        try {
            IntegradorAntecipado.iniciarIris(activity, mapaParams());
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            Log.e(TAG, "iniciarAntecipado: ", e);
            Snackbar.make(activity.findViewById(android.R.id.content), R.string.erro_conexao_inesperado, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Static bridge to the private OK handler of the expired-session dialog.
     */
    public static void handleDialogClick(IntegradorCadastroAntecipadoIris integrador, DialogInterface dialog, int which) {
        integrador.aoSessaoExpirada(dialog, which);
    }

    private void aoSessaoExpirada(DialogInterface dialog, int which) {
        activity.share(activity);
    }
}
