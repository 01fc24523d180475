package app.listener;

import android.app.Activity;
import android.content.Context;

import app.callbacks.CallbackDispatcher;
import app.mall.model.Customer;
import app.parking.ParkingIntegration;
import app.request.BaseRequest;
import app.request.ConexaoListener;
import sessao.SessaoUtil;

/**
 * Account check run when the parking framework asks whether a ticket can be paid: a valid session
 * refreshes the stored customer and answers with the customer's uuid in result[0]; an expired one
 * clears the session and shows the session-expired dialog (CallbackDispatcher kind 21).
 */
public class AccountRequestListener implements ConexaoListener {
    public final ParkingIntegration paymentHandler;
    public final Activity activity;
    public final Context context;
    public final String[] result;
    public final int mode;

    public AccountRequestListener(ParkingIntegration paymentHandler, Activity activity, Context context,
            String[] result, int mode) {
        this.paymentHandler = paymentHandler;
        this.activity = activity;
        this.context = context;
        this.result = result;
        this.mode = mode;
    }

    @Override
    public void conexaoRetornouComSucesso(BaseRequest request) {
        Customer customer = (Customer) request.getResult();
        customer.save(context);
        result[0] = customer.data.optString("uuid", "");
    }

    @Override
    public void conexaoRetornouComErro(BaseRequest request) {
        result[0] = null;
        if (request.error.errorCode == -401) {
            SessaoUtil.clearSession(context);
            if (!activity.isFinishing()) {
                new CallbackDispatcher(this, context, activity, 21).run();
            }
        }
    }
}
