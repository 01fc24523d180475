package extrato;

import android.content.Intent;

import app.parking.PaymentHandler;
import app.ui2.BaseActivity;

import br.com.ralratro.mobitsplaza.ExtratoNEPOSActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

/**
 * Opens the parking statement of the configured provider from the account screen: NEPOS lists
 * its transactions in the app, WPS and Linkc open it in the parking framework (the forced payment
 * flow opens the statement); NEPOS-PagPark has already been started by the caller.
 */
public final class ExtratoNavigator {
    private ExtratoNavigator() {
    }

    public static void openExtrato(BaseActivity activity, int pagamentoDisponivel) {
        if (pagamentoDisponivel == activity.getResources().getInteger(R.integer.pagamento_nepos)) {
            activity.startActivity(new Intent(activity.getApplicationContext(), ExtratoNEPOSActivity.class));
        } else if (pagamentoDisponivel == activity.getResources().getInteger(R.integer.pagamento_wps)
                || pagamentoDisponivel == activity.getResources().getInteger(R.integer.pagamento_linkc)) {
            PaymentHandler.getInstance(activity).startPaymentForced(activity);
        }
    }
}
