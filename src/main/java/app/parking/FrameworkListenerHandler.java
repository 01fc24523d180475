/*
 * Answers the proxy's calls by method name alone, so every interface it is given shares one
 * dispatch and `kind` decides which names count. Analytics calls go to `owner.host`, while payment
 * calls change the controller's state or feed the rating prompt in LinkcPaymentUtils. Names it
 * does not know are ignored.
 */
package app.parking;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import analytics.Analytics;
import app.payment.LinkcPaymentUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Serves the WPS framework's listeners for ParkingFrameworkController: kind 0 the Firebase
 * listener (screens and events go to the app's analytics), any other kind the WPS listener
 * (payment outcome). Every call returns null.
 */
public final class FrameworkListenerHandler implements InvocationHandler {
    public final ParkingFrameworkController owner;
    public final int kind;

    public FrameworkListenerHandler(ParkingFrameworkController owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        switch (kind) {
            case 0:
                // The argument count is checked before the casts, so a call with an unexpected
                // signature does not reach the analytics code.
                if (name.equals("exibiuTela") && args != null && args.length == 1) {
                    Analytics.trackScreen(owner.host, (String) args[0]);
                } else if (name.equals("realizouEvento") && args != null && args.length == 2) {
                    owner.host.analytics.logEvent((String) args[0], (Bundle) args[1]);
                } else if (name.equals("exibiuTela") || name.equals("realizouEvento")) {
                    Log.e("IntegradorEstacionament", name + ": numero de parametros inesperado");
                }
                return null;
            default:
                // Prefix matching lets variants of a callback name share one branch.
                if (name.startsWith("sucessoAoRealizarPagamento")) {
                    // A paid ticket ends any pending PIX transaction.
                    owner.frameworkOpen = true;
                    owner.clearPendingTransaction();
                } else if (name.startsWith("erroAo")) {
                    LinkcPaymentUtils.registrarErro(owner.host);
                } else if (name.startsWith("sucessoAoExibirComprovante") && args != null && args.length > 0
                        && args[0] instanceof Activity) {
                    LinkcPaymentUtils.notifyPayment((Activity) args[0]);
                }
                return null;
        }
    }
}
