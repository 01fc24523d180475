/*
 * Invocation handler for a dynamic proxy that receives the payment framework's onSuccess and
 * onError callbacks. Success is only logged. On error, modes 0 and 1 pass the activity and
 * finishOnError to ParkingIntegration.showOpenError. Any other mode builds its own non-cancelable
 * error dialog, whose OK button finishes the activity when finishOnError is set. Every call
 * returns null.
 */
package app.parking;

import android.app.Activity;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Handler para callbacks do framework de pagamento
 */
public final class PaymentCallbackHandler implements InvocationHandler {
    public final int mode;
    public final PaymentHandler handler;
    public final Activity activity;
    /**
     * When true, confirming the open-error dialog also finishes the activity.
     */
    public final boolean finishOnError;

    public PaymentCallbackHandler(int mode, Activity activity, PaymentHandler handler,
                                  boolean finishOnError) {
        this.mode = mode;
        this.handler = handler;
        this.activity = activity;
        this.finishOnError = finishOnError;
    }

    @Override
    public final Object invoke(Object proxy, Method metodo, Object[] argumentos) {
        switch (mode) {
            case 0: {
                // The cast runs before the method name is checked, so in modes 0 and 1 the handler
                // must be a ParkingIntegration for every proxied call, not just onError.
                ParkingIntegration integration = (ParkingIntegration) handler;
                if (metodo.getName().equals("onSuccess")) {
                    Log.e("teste", "onSuccess");
                }
                if (metodo.getName().equals("onError")) {
                    Log.e("teste", "onError");
                    integration.showOpenError(activity, finishOnError);
                }
                return null;
            }
            case 1: {
                ParkingIntegration integration = (ParkingIntegration) handler;
                if (metodo.getName().equals("onSuccess")) {
                    Log.e("teste", "onSuccess");
                }
                if (metodo.getName().equals("onError")) {
                    Log.e("teste", "onError");
                    integration.showOpenError(activity, finishOnError);
                }
                return null;
            }
            // This branch does not use handler, so it does not depend on which PaymentHandler
            // subclass was passed.
            default: {
                if (metodo.getName().equals("onSuccess")) {
                    Log.e("teste", "onSuccess");
                }
                if (metodo.getName().equals("onError")) {
                    Log.e("teste", "onError");
                    // No dialog is built for an activity that is already finishing; in that case
                    // the error is only logged.
                    if (!activity.isFinishing()) {
                        AlertDialog.Builder dialogo = new AlertDialog.Builder(activity);
                        dialogo.setTitle(R.string.erro_abrir_framework);
                        dialogo.setMessage(R.string.erro_abrir_framework_descricao);
                        dialogo.setPositiveButton(android.R.string.ok,
                                new FinishActivityListener(2, activity, finishOnError));
                        // With cancel disabled, OK is the only way out of the dialog, so
                        // FinishActivityListener always decides whether the activity closes.
                        dialogo.setCancelable(false);
                        dialogo.show();
                    }
                }
                return null;
            }
        }
    }
}
