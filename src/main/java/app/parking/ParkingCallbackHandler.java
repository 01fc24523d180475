/*
 * Routes calls made on dynamic proxy listeners back into a ParkingIntegration, choosing the action
 * by the invoked method's name. With kind 0, screen and event notifications go to analytics
 * through owner.host. With any other kind, calls update owner.paymentDone, record errors through
 * LinkcPaymentUtils, notify a payment when a receipt is shown, and answer ticket queries through
 * owner.requestPaymentCode. Every call returns null except podePagarTicketNepos, which returns the
 * code string.
 */
package app.parking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import analytics.Analytics;
import app.payment.LinkcPaymentUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class ParkingCallbackHandler implements InvocationHandler {

    // 0 handles the Firebase listener, any other value the Nepos listener.
    public final int kind;

    /**
     * The integration whose host, paymentDone flag and requestPaymentCode the callbacks use; the
     * same instance builds the proxies that hold this handler.
     */
    public final ParkingIntegration owner;

    public ParkingCallbackHandler(ParkingIntegration owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(final Object proxy, Method method, Object[] args) {
        int i = kind;
        final ParkingIntegration owner = this.owner;
        Object retVal = null;
        switch (i) {
            case 0: {
                // The two names are tested with independent ifs, so a method matching neither
                // returns null. For a no-argument interface method, Proxy passes args as null, and
                // the null check guards against that.
                if (method
                        .getName()
                        .equals("exibiuTela")
                        && args != null) {
                    // A wrong argument count is logged rather than thrown. For example, exibiuTela
                    // called with two arguments logs "tem 2" and skips tracking.
                    if (args.length == 1) {
                        Log.e("teste", "exibiuTela " + ((String) args[0]));
                        Analytics.trackScreen(owner.host, (String) args[0]);
                    } else {
                        Log.e("IntegradorEstacionament", "exibiuTela tem " + args.length + ", mas era esperado 1 parametro");
                    }
                }

                if (method
                        .getName()
                        .equals("realizouEvento")
                        && args != null) {
                    if (args.length == 2) {
                        Log.e("teste", "realizouEvento");
                        Log.e("teste - realizouEvento", ((String) args[0]) + " - " + ((Bundle) args[1]));
                        owner.host.analytics.logEvent((String) args[0], (Bundle) args[1]);
                    } else {
                        Log.e("IntegradorEstacionament", "realizouEvento tem " + args.length + ", mas era esperado 2 parametros");
                    }

                }

                break;
            }
            default: {
                if (method
                        .getName()
                        .equals("sucessoAoRealizarPagamentoNepos")
                        && args != null) {
                    // A success marks the payment done, and requiresLogin then reports it.
                    // erroAoRealizarPagamentoNepos below sets it back to false.
                    owner.paymentDone = true;
                } else if (method
                        .getName()
                        .equals("sucessoAoSolicitarPagamentoNepos")
                        && args != null) {
                    // nothing to do
                } else if (method
                        .getName()
                        .equals("erroAoSolicitarPagamentoNepos")
                        && args != null) {
                    LinkcPaymentUtils.registrarErro(owner.host);
                } else if (method
                        .getName()
                        .equals("erroAoRealizarPagamentoNepos")
                        && args != null) {
                    LinkcPaymentUtils.registrarErro(owner.host);
                    owner.paymentDone = false;
                } else if (method
                        .getName()
                        .equals("erroAoRealizarConsultaNepos")
                        && args != null) {
                    LinkcPaymentUtils.registrarErro(owner.host);
                } else if (method
                        .getName()
                        .equals("cartaoNeposGravadoComBandeira")) {
                    String numeroCartao = (String) args[0];
                    String bandeiraCartao = (String) args[1];


                } else if (method
                        .getName()
                        .equals((String)"sucessoAoExibirComprovante")) {
                    // The first argument is cast to Activity, so a call with any other type throws
                    // ClassCastException out of invoke.
                    Activity activity = (Activity) args[0];
                    LinkcPaymentUtils.notifyPayment(activity);
                } else if (method
                        .getName()
                        .equals("podePagarTicketNepos")) {
                    Context context = (Context) args[0];
                    String codigoTicket = (String) args[1];
                    // The result of requestPaymentCode becomes the proxied method's return value.
                    // It is null if the account listener has not filled it by the time the
                    // request's execute returns.
                    String barcodeValue = owner.requestPaymentCode(context);
                    retVal = barcodeValue;
                } else if (method
                        .getName()
                        .equals("erroAoGravarCartaoNepos")) {
                    LinkcPaymentUtils.registrarErro(owner.host);
                }
                break;
            }
        }
        return retVal;
    }
}
