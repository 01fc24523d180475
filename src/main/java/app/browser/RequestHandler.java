/*
 * Handles the outcome of a connection request made from a BaseActivity, dismissing its progress
 * dialog first in both callbacks. On failure, only CustomPostRequest errors produce an alert: a
 * session-expired code clears the stored session, and other codes show the error text. On success
 * it records an analytics event, opens the returned URL by the returned mode, and saves any
 * customer sent back.
 */
package app.browser;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import app.request.BaseRequest;
import app.request.UrlResult;
import app.request.CustomPostRequest;
import app.request.ConexaoListener;

import app.mall.model.Promotion;
import app.mall.model.Customer;

import dialog.AlertDialogBuilder;

import app.ui2.ActionDialogListener;
import app.ui2.DismissDialogClickListener;
import app.ui2.BaseActivity;

public final class RequestHandler implements ConexaoListener {
    /**
     * Dereferenced without a null check in both callbacks, so it must be assigned before either
     * one runs.
     */
    public ProgressDialog progressDialog;
    public final BaseActivity activity;
    /**
     * Only its name is read, on the non-browser success path, so it must be set before that path
     * runs.
     */
    public Promotion listener;

    public RequestHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void conexaoRetornouComErro(BaseRequest res) {
        if (progressDialog.isShowing()) progressDialog.dismiss();
        // Errors from any other request type only dismiss the progress dialog and show nothing.
        if (res instanceof CustomPostRequest) {
            ErroConexaoException erro = res.error;
            int code = erro.errorCode;
            final Context context = this.activity;
            // Code -401 clears the stored session first; the alert cannot be cancelled, so the
            // user must tap OK, which ActionDialogListener handles with code 14 and this handler.
            if (code == -401) {
                SessaoUtil.clearSession(context);
                AlertDialogBuilder builder = new AlertDialogBuilder(context);
                builder.setTitle(R.string.aviso);
                builder.setMessage(R.string.erro_sessao_expirada);
                builder.setPositiveButton(R.string.ok, new ActionDialogListener(14, this));
                builder.setCancelable(false);
                builder.show();
            } else {
                String message = erro.getErrorMessage();
                // For -428 the error detail is cast to Customer and saved when present, and the
                // server's text is replaced by a fixed resource message.
                if (res.error.errorCode == -428) {
                    Customer customer = (Customer) res.error.detail;
                    if (customer != null) {
                        customer.save(context);
                    }
                    message = context.getString(R.string.erro_compartilhamento_revogado);
                }
                AlertDialogBuilder builder = new AlertDialogBuilder(context);
                builder.setTitle(R.string.actionbar_aviso);
                builder.setMessage(message);
                builder.setPositiveButton(R.string.ok, new DismissDialogClickListener(5));
                builder.setCancelable(false);
                builder.create().show();
            }
        }
    }

    @Override
    public final void conexaoRetornouComSucesso(BaseRequest res) {
        final ProgressDialog pd = this.progressDialog;
        if (pd.isShowing()) pd.dismiss();
        UrlResult result = (UrlResult) res.getResult();
        final Bundle extras = new Bundle();
        BaseActivity activity = this.activity;
        extras.putString("categoria", activity.getString(R.string.ga_redirecionamento));
        extras.putString("item_nome", activity.getString(R.string.promo_be_sistemas));
        // modo is the receiver, so it must be non-null; "browser" shows the URL as a toast, and
        // any other value shows an alert instead.
        if (result.modo.equals("browser")) {
            extras.putString("mini_browser", activity.getString(R.string.ga_sucesso_sim));
            activity.showToast(result.url);
        } else {
            extras.putString("mini_browser", activity.getString(R.string.ga_sucesso_nao));
            activity.showAlert(result.url, listener.name);
        }
        activity.analytics.logEvent(extras, "abrir_navegador");
        // Saved only when the result carries a customer, after the event is logged.
        Customer s = result.cliente;
        if (s != null) {
            s.save(this.activity);
        }
    }
}
