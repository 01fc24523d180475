/*
 * Both callbacks first close the progress dialog. On success, the refreshed Customer from the
 * request is saved through host, and then the handler's session is prepared with the cancel flag
 * and coupon captured at construction. On error, nothing happens if host is finishing. Otherwise
 * an expired session (-401) clears the session and runs the dispatcher, and any other failure
 * shows a generic error dialog.
 */
package app.task;

import android.app.ProgressDialog;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.CallbackDispatcher;
import app.mall.model.Coupon;
import app.mall.model.Customer;
import app.parking.FinishOrDismissListener;
import app.parking.ParkingIntegration;
import app.parking.PaymentHandler;
import app.request.BaseRequest;
import app.request.ConexaoListener;
import sessao.SessaoUtil;
import app.ui2.BaseActivity;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

/**
 * Listener of the account request PaymentHandler runs before opening the parking payment: with
 * the account refreshed it lets the handler prepare its session; an expired session clears it and
 * shows the session-expired dialog (CallbackDispatcher kinds 20 and 23).
 */
public final class PaymentTokenTask implements ConexaoListener {
    public final PaymentHandler paymentHandler;
    public final BaseActivity host;
    public final ProgressDialog progressDialog;
    public final boolean canceledPagamento;
    public final Coupon cupom;

    public PaymentTokenTask(PaymentHandler paymentHandler, BaseActivity host, ProgressDialog progressDialog,
            boolean canceledPagamento, Coupon cupom) {
        this.paymentHandler = paymentHandler;
        this.host = host;
        this.progressDialog = progressDialog;
        this.canceledPagamento = canceledPagamento;
        this.cupom = cupom;
    }

    /**
     * The null and isShowing checks let both callbacks call this whether or not a dialog was
     * passed or is still open.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void conexaoRetornouComSucesso(BaseRequest request) {
        dismissProgress();
        ((Customer) request.getResult()).save(host);
        // This runs only after the account has been saved, and it passes on the values this
        // listener was built with.
        paymentHandler.prepareSession(host, canceledPagamento, cupom);
    }

    @Override
    public void conexaoRetornouComErro(BaseRequest request) {
        dismissProgress();
        // When the host is already finishing, returning here skips both the session clearing and
        // any dialog.
        if (host.isFinishing()) {
            return;
        }
        if (request.error.errorCode == -401) {
            SessaoUtil.clearSession(host);
            // A ParkingIntegration handler gets kind 20; every other handler gets kind 23.
            new CallbackDispatcher(this, host, host, paymentHandler instanceof ParkingIntegration ? 20 : 23).run();
        } else {
            AlertDialog.Builder dialogo = new AlertDialog.Builder(host);
            dialogo.setTitle(R.string.erro);
            dialogo.setMessage(R.string.erro_conexao_generico);
            dialogo.setPositiveButton(android.R.string.ok, new FinishOrDismissListener(host, 0));
            // The dialog cannot be cancelled, so OK is its only way out, and
            // FinishOrDismissListener with mode 0 always runs.
            dialogo.setCancelable(false);
            dialogo.show();
        }
    }
}
