/*
 * Abstract base for the parking payment integrations, with one shared instance chosen from app
 * meta-data. getInstance creates a ParkingFrameworkController, a ParkingIntegration in one of two
 * flavours, or a NoParkingFramework. Subclasses override availability, login and result hooks. The
 * three start methods all lead into runPaymentRequest, which checks connectivity, shows a progress
 * dialog and sends an account request whose PaymentTokenTask callback carries this handler
 * forward.
 */
package app.parking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import br.com.ralratro.mobitsplaza.CupomActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import app.task.PaymentTokenTask;

import app.request.AccountMeRequest;

import app.mall.model.Coupon;

import app.ui2.BaseActivity;

public abstract class PaymentHandler {

    /**
     * Shared instance set by getInstance. Once it is non-null it is returned unchanged, so its
     * host remains the activity from the first call.
     */
    public static PaymentHandler instance;

    public final BaseActivity host;

    public PaymentHandler(BaseActivity host) {
        this.host = host;
    }

    // Escolhe a integração conforme o meta-data PAGAMENTO_DISPONIVEL do manifest
    public static PaymentHandler getInstance(BaseActivity host) {
        // This default stays in effect when the meta-data lookup throws. For example, with no
        // meta-data in the manifest, metaData is null, getInt throws, and the catch below handles
        // it.
        int tipoPagamento = host.getResources().getInteger(R.integer.sem_pagamento);
        try {
            tipoPagamento = host.getPackageManager()
                    .getApplicationInfo(host.getPackageName(), PackageManager.GET_META_DATA).metaData
                    .getInt("PAGAMENTO_DISPONIVEL", host.getResources().getInteger(R.integer.sem_pagamento));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The payment type is read on every call but is used only while no instance exists yet. A
        // different value on later calls has no effect unless instance is set back to null.
        if (instance == null) {
            if (tipoPagamento == host.getResources().getInteger(R.integer.pagamento_wps)) {
                instance = new ParkingFrameworkController(host);
            } else if (tipoPagamento == host.getResources().getInteger(R.integer.pagamento_nepos_pagpark)) {
                // The second argument selects the ParkingIntegration flavour: 1 for the
                // pagamento_nepos_pagpark type and 0 for pagamento_linkc.
                instance = new ParkingIntegration(host, 1);
            } else if (tipoPagamento == host.getResources().getInteger(R.integer.pagamento_linkc)) {
                instance = new ParkingIntegration(host, 0);
            } else {
                instance = new NoParkingFramework(host);
            }
        }
        return instance;
    }

    public abstract boolean isAvailable();

    public boolean requiresLogin() {
        return false;
    }

    public void prepareSession(BaseActivity host, boolean canceledPagamento, Coupon cupom) {
    }

    /**
     * True only for the integration that getInstance creates for the pagamento_wps type.
     */
    public boolean isWpsMode() {
        return this instanceof ParkingFrameworkController;
    }

    /**
     * The forced start passes canceledPagamento as true through to PaymentTokenTask. The plain and
     * coupon starts pass false, and only the coupon start passes a Coupon.
     */
    public void startPaymentForced(BaseActivity host) {
        runPaymentRequest(host, true, null);
    }

    public void startPayment(BaseActivity host) {
        runPaymentRequest(host, false, null);
    }

    public void startCouponPayment(CupomActivity host, Coupon cupom) {
        runPaymentRequest(host, false, cupom);
    }

    public void onPaymentResult(final Activity host, Coupon cupom, FragmentManager fragmentManager) {
    }

    /**
     * Without internet shows a non-cancelable warning; otherwise shows a blocking progress dialog
     * and loads the account before continuing in PaymentTokenTask, which receives the progress dialog
     * to close it.
     */
    public final void runPaymentRequest(final BaseActivity host, boolean canceledPagamento, Coupon cupom) {
        if (!RalratroPlazaApplication.hasInternetConnection()) {
            AlertDialog.Builder dialogo = new AlertDialog.Builder(host);
            dialogo.setTitle(R.string.aviso);
            dialogo.setMessage(R.string.erro_sem_internet);
            dialogo.setPositiveButton(android.R.string.ok, new FinishOrDismissListener(host, 0));
            dialogo.setCancelable(false);
            dialogo.show();
        } else {
            final ProgressDialog progressDialog = ProgressDialog.show(host,
                    null, host.getString(R.string.carregando), true);
            progressDialog.setCancelable(false);

            PaymentTokenTask loadCallback = new PaymentTokenTask(this, host, progressDialog, canceledPagamento, cupom);
                // The request carries the stored session token and reports its result to
                // loadCallback, which continues the payment flow with this handler.
                AccountMeRequest request = new AccountMeRequest(loadCallback, SessaoUtil.getSessionToken(host));
                request.execute();
        }
    }
}
