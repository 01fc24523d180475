/*
 * Invocation handler for dynamic proxies that bridge external parking callbacks into the app; mode
 * chooses both the role and the type of target. Mode 0 treats target as a ParkingIntegration and
 * handles Linkc payment results, receipt display and the can-pay query. Mode 1 forwards screen and
 * event reports to the app's analytics through the integration's host. Any other mode treats
 * target as a Context and handles session expiry. Only the can-pay query can return a non-null
 * value.
 */
package app.parking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import br.com.ralratro.mobitsplaza.DestaquesActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;

import sessao.SessaoUtil;

import app.payment.LinkcPaymentUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import analytics.Analytics;

/**
 * Handler para chamadas via proxy: pagamento Linkc, analytics e sessao
 */
public final class ServiceInvocationHandler implements InvocationHandler {

    public final Object target;
    public final int mode;

    public ServiceInvocationHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke(Object proxy, Method metodo, Object[] argumentos) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                ParkingIntegration parkingIntegration = (ParkingIntegration)(target);
                // The variant is read once per call. Each inner switch has only a default branch,
                // so every variant takes the same path.
                int variant = parkingIntegration.variant;

                if (metodo.getName().equals("sucessoAoRealizarPagamentoLinkcDoTicket")) {
                    if (argumentos != null) {
                        switch (variant) {

                            default:
                                // paymentDone holds the outcome of the last Linkc payment on the
                                // shared integration: true on success and false after a payment
                                // error. A query error logs the error but leaves paymentDone
                                // unchanged.
                                parkingIntegration.paymentDone = true;
                                break;
                        }
                    }
                } else if (metodo.getName().equals("erroAoRealizarPagamentoLinkcDoTicket")) {
                    if (argumentos != null) {
                        switch (variant) {

                            default:
                                LinkcPaymentUtils.registrarErro(parkingIntegration.host);
                                parkingIntegration.paymentDone = false;
                                break;
                        }
                    }
                } else if (metodo.getName().equals("erroAoRealizarConsultaLinkcDoTicket")) {
                    if (argumentos != null) {
                        switch (variant) {

                            default:
                                LinkcPaymentUtils.registrarErro(parkingIntegration.host);
                                break;
                        }
                    }
                } else if (metodo.getName().equals("cartaoLinkcGravadoComBandeira")) {
                    // From here on, the branches index argumentos without a null check. These
                    // callbacks must therefore arrive with their arguments: card and brand
                    // strings, an Activity, or a Context with a ticket code.
                    String cartao = (String)argumentos[0];
                    String bandeira = (String)argumentos[1];
                } else if (metodo.getName().equals("sucessoAoExibirComprovanteLinkc")) {
                    Activity activity = (Activity)argumentos[0];
                    switch (variant) {

                        default:
                            LinkcPaymentUtils.notifyPayment(activity);
                            break;
                    }
                } else if (metodo.getName().equals("podePagarTicketLinkc")) {
                    Context context = (Context)argumentos[0];
                    String codTicket = (String)argumentos[1];
                    switch (variant) {

                        default:
                            // The answer comes from requestPaymentCode for the given context and
                            // becomes the return value of the proxied call.
                            return parkingIntegration.requestPaymentCode(context);
                    }
                }
                return null;
            case 1:
                // The variable is declared as PaymentHandler, but the cast still requires a
                // ParkingIntegration; only its host is used.
                PaymentHandler parkingIntegration1 = (ParkingIntegration)(target);

                if (metodo.getName().equals("exibiuTela") && argumentos != null) {
                // A screen report needs exactly one String argument, the screen name passed to
                // Analytics.trackScreen; any other argument count is only logged.
                if (argumentos.length == 1) {
                    Log.e("teste", "exibiuTela " + (String) argumentos[0]);
                    Analytics.trackScreen(parkingIntegration1.host, (String) argumentos[0]);
                } else {
                    Log.e("IntegradorEstacionament", "exibiuTela tem " + argumentos.length + ", mas era esperado 1 parametro");
                }
            }

                if (metodo.getName().equals("realizouEvento") && argumentos != null) {
                    // An event report needs exactly two arguments, an event name and a Bundle.
                    // logEvent takes them in reverse order, Bundle first and name second.
                    if (argumentos.length == 2) {
                        Log.e("teste", "realizouEvento");
                        Log.e("teste - realizouEvento", (String) argumentos[0] + " - " + (Bundle) argumentos[1]);
                        parkingIntegration1.host.analytics.logEvent((Bundle) argumentos[1], (String) argumentos[0]);
                    } else {
                        Log.e("IntegradorEstacionament", "realizouEvento tem " + argumentos.length + ", mas era esperado 2 parametros");
                    }
                }
                return null;

            default:
                // In this mode target must be a Context, not a ParkingIntegration.
                Context context = (Context)target;

                if (metodo.getName().equals("expirarSessao")) {
                    SessaoUtil.clearSession(context);
                    // The started class is the runtime class of whatever screenRegistry resolves
                    // for DestaquesActivity, so the screen opened after expiry can be a registered
                    // substitute.
                    Intent intent = new Intent(context, RalratroPlazaApplication.screenRegistry.resolve(DestaquesActivity.class).getClass());
                    intent.setFlags(67108864 | 536870912);
                    context.startActivity(intent);
                }
                return null;
        }
    }
}
