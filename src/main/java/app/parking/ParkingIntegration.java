/*
 * Opens an external parking framework by reflection and wires it to the app through dynamic
 * proxies. The constructor chooses configuration strings from resources by variant and reads the
 * stored client uuid from the "cliente" preferences. prepareSession reloads that uuid and, when
 * online, calls the framework's statement entry point; otherwise it starts
 * FrameworkEstacionamentoFragmentActivity. onPaymentResult instead embeds the framework into a
 * fragment container. Both paths build the same four listener proxies through shared helpers, and
 * their handlers call back into paymentDone and requestPaymentCode. Any reflection failure shows
 * an error dialog through showOpenError.
 */
package app.parking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import br.com.ralratro.mobitsplaza.EstacionamentoActivity;
import br.com.ralratro.mobitsplaza.FrameworkEstacionamentoFragmentActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import app.request.AccountMeRequest;

import dialog.AlertDialogBuilder;
import androidx.appcompat.app.AppCompatActivity;
import app.mall.model.Coupon;
import app.listener.AccountRequestListener;
import app.nepos.NeposAccountListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui2.BaseActivity;

/**
 * The variant is fixed at construction, and every method below branches on it to pick the Linkc or
 * Nepos entry points and handlers.
 */
public final class ParkingIntegration extends PaymentHandler {

    // 0 opens the Linkc framework, any other value the Nepos framework.
    public final int variant;

    // With the Nepos variant these hold: apiBaseUrl = aggregator id, apiUser = shopping alias,
    // apiSecret = base URL, shoppingAlias = establishment id.
    public final String apiBaseUrl;
    public final String apiUser;
    public final String apiSecret;
    /**
     * Loaded from the same resource in both constructor branches.
     */
    public final String parkmonitId;
    public final String shoppingAlias;
    /**
     * Empty string when no client object or no uuid key is stored. prepareSession overwrites it,
     * and onPaymentResult reads it.
     */
    public String userUuid;
    /**
     * Written by ParkingCallbackHandler when payment callbacks arrive. It is reset to false here
     * and at each prepareSession, and requiresLogin returns it.
     */
    public boolean paymentDone = false;

    public ParkingIntegration(BaseActivity host, int variant) {
        super(host);
        this.variant = variant;

        // Variant 1 takes the Nepos resources in the else branch; every other value takes the
        // Linkc resources here.
        if (variant != 1) {
            paymentDone = false;

            SharedPreferences sharedPref = host.getSharedPreferences("cliente", Context.MODE_PRIVATE);
            JSONObject clienteObjeto;

            try {
                // Any JSONException while parsing the stored client falls back to an empty object,
                // so the lookup below leaves uuid as the empty default.
                clienteObjeto = new JSONObject(sharedPref.getString("cliente_objeto", ""));
            } catch (JSONException ex) {
                clienteObjeto = new JSONObject();
            }

            String uuid = "";

            try {
                // org.json getString throws when the key is absent, which keeps the empty default
                // instead of failing construction.
                uuid = clienteObjeto.getString("uuid");
            } catch (JSONException ex) {
                // no uuid stored yet
            }

            this.userUuid = uuid;
            this.apiBaseUrl = host.getString(R.string.base_url_linkc);
            this.apiUser = host.getString(R.string.linkc_api_usuario);
            this.apiSecret = host.getString(R.string.linkc_api_senha);
            this.parkmonitId = host.getString(R.string.id_parkmonit);
            this.shoppingAlias = host.getString(R.string.apelido_shopping);
        } else {
            // Each final field must be assigned exactly once in each branch for the constructor to
            // compile. That is why apiUser is still set at the end of this branch, from the
            // shopping alias resource.
            this.shoppingAlias = host.getString(R.string.id_estabelecimento_estacionamento_nepos_pagpark);
            this.apiBaseUrl = host.getString(R.string.id_agregador_estabelecimento_estacionamento_nepos_pagpark);
            this.apiSecret = host.getString(R.string.base_url_nepos_pagpark);
            this.parkmonitId = host.getString(R.string.id_parkmonit);

            SharedPreferences sharedPref = host.getSharedPreferences("cliente", Context.MODE_PRIVATE);
            JSONObject clienteObjeto;

            try {
                clienteObjeto = new JSONObject(sharedPref.getString("cliente_objeto", ""));
            } catch (JSONException ex) {
                clienteObjeto = new JSONObject();
            }

            String uuid = "";

            try {
                uuid = clienteObjeto.getString("uuid");
            } catch (JSONException ex) {
                // no uuid stored yet
            }

            this.userUuid = uuid;
            this.apiUser = host.getString(R.string.apelido_shopping);
        }
    }

    // ----------------------------------------------------------------
    // prepareSession
    // ----------------------------------------------------------------
    @Override
    public final void prepareSession(final BaseActivity host, boolean isOnline, final Coupon coupon) {
        // The uuid is read again on every session, so a client object saved after construction is
        // the one passed to the framework.
        SharedPreferences sharedPref = host.getSharedPreferences("cliente", Context.MODE_PRIVATE);
        JSONObject clienteObjeto;

        try {
            clienteObjeto = new JSONObject(sharedPref.getString("cliente_objeto", ""));
        } catch (JSONException ex) {
            clienteObjeto = new JSONObject();
        }

        String uuid = "";

        try {
            uuid = clienteObjeto.getString("uuid");
        } catch (JSONException ex) {
            // no uuid stored yet
        }

        this.userUuid = uuid;

        // Cleared before launching, so a success from an earlier session is not reported by
        // requiresLogin during this one.
        paymentDone = false;

        switch (variant) {
            case 0:
                // Online opens the framework by reflection. Offline starts the resolved
                // FrameworkEstacionamentoFragmentActivity class with request code 2000.
                if (isOnline) {
                    Class<?> callbackClass = null;
                    Class<?> firebaseListenerClass = null;
                    Class<?> analyticsListenerClass = null;
                    Class<?> linkcListenerClass = null;
                    try {
                        // All four interfaces must load from the framework; if any one is missing,
                        // the open error dialog is shown.
                        callbackClass = Class.forName("br.com.ralratro.mbframeworkestacionamento.Callback");
                        // The callback proxy gets finishHost false here, while onPaymentResult
                        // passes true for the same handler type.
                        Object callback = createCallbackProxy(host, false, callbackClass);
                        firebaseListenerClass = Class.forName("br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoFirebaseListener");
                        Object firebaseListener = createFirebaseProxy(firebaseListenerClass);
                        analyticsListenerClass = Class.forName("br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoAnalyticsListener");
                        Object analyticsListener = createAnalyticsProxy(analyticsListenerClass);
                        linkcListenerClass = Class.forName("br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoLinkcListener");
                        // Unlike the other three listeners, the Linkc listener is built inline
                        // rather than through a helper, so it has no Nepos counterpart in the
                        // helpers.
                        Object linkcListener = Proxy.newProxyInstance(
                                linkcListenerClass.getClassLoader(),
                                new Class[]{linkcListenerClass},
                                new ServiceInvocationHandler(0, this));

                        Class<?> integradorClass = Class.forName("br.com.ralratro.mobitsplaza.integradorestacionamento.Integrador");
                        // The lookup must match exactly: AppCompatActivity, six Strings, then the
                        // four interfaces just loaded. Any mismatch raises NoSuchMethodException
                        // and leads to the error dialog.
                        Method abrirExtratoLinkc = integradorClass.getMethod("abrirExtratoLinkc", AppCompatActivity.class, String.class, String.class, String.class, String.class, String.class, String.class, callbackClass, firebaseListenerClass, analyticsListenerClass, linkcListenerClass);
                        // Argument order here is uuid, apiBaseUrl, apiUser, apiSecret,
                        // parkmonitId, shoppingAlias, then the four proxies.
                        abrirExtratoLinkc.invoke(integradorClass, host, uuid, apiBaseUrl, apiUser, apiSecret, parkmonitId, shoppingAlias, callback, firebaseListener, analyticsListener, linkcListener);

                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                        showOpenError(host, false);
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                        showOpenError(host, false);
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                        showOpenError(host, false);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        showOpenError(host, false);
                    }
                } else {
                    Intent i = new Intent(host.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(FrameworkEstacionamentoFragmentActivity.class).getClass());
                    host.startActivityForResult(i, 2000);

                    // The host is closed only when it is an EstacionamentoActivity that is not
                    // already finishing; other hosts stay open beneath the started screen.
                    if(!host.isFinishing() && host instanceof EstacionamentoActivity){
                        host.finish();
                    }
                }
                return;
            default:
                if (isOnline) {
                    Class<?> callbackClass = null;
                    Class<?> firebaseListenerClass = null;
                    Class<?> analyticsListenerClass = null;
                    Class<?> neposListenerClass = null;
                    try {
                        callbackClass = Class.forName("br.com.ralratro.mbframeworkestacionamento.Callback");
                        Object callback = createCallbackProxy(host, false, callbackClass);
                        firebaseListenerClass = Class.forName("br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoFirebaseListener");
                        Object firebaseListener = createFirebaseProxy(firebaseListenerClass);
                        analyticsListenerClass = Class.forName("br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoAnalyticsListener");
                        Object analyticsListener = createAnalyticsProxy(analyticsListenerClass);
                        neposListenerClass = Class.forName("br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoNeposListener");
                        // The Nepos listener uses ParkingCallbackHandler kind 1, so its payment
                        // callbacks set paymentDone and query requestPaymentCode on this instance.
                        Object neposListener = Proxy.newProxyInstance(
                                neposListenerClass.getClassLoader(),
                                new Class[]{neposListenerClass},
                                new ParkingCallbackHandler(this, 1));

                        Class<?> integradorClass = Class.forName("br.com.ralratro.mobitsplaza.integradorestacionamento.Integrador");
                        // The Nepos entry point takes Activity rather than AppCompatActivity as
                        // its first parameter, so the class in the signature must stay as written
                        // for the lookup to succeed.
                        Method abrirExtratoNepos = integradorClass.getMethod("abrirExtratoNepos", Activity.class, String.class, String.class, String.class, String.class, String.class, String.class, callbackClass, firebaseListenerClass, analyticsListenerClass, neposListenerClass);
                        // Given the Nepos meanings of the fields, this passes base URL, parkmonit
                        // id, shopping alias, establishment id, uuid, then aggregator id.
                        abrirExtratoNepos.invoke(integradorClass, host, apiSecret, parkmonitId, apiUser, shoppingAlias, uuid, apiBaseUrl, callback, firebaseListener, analyticsListener, neposListener);

                    } catch (IllegalAccessException | ClassNotFoundException | InvocationTargetException | NoSuchMethodException e) {
                        e.printStackTrace();
                        showOpenError(host, false);
                    }
                } else {
                    Intent i = new Intent(host.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(FrameworkEstacionamentoFragmentActivity.class).getClass());
                    host.startActivityForResult(i, 2000);

                    if(!host.isFinishing() && host instanceof EstacionamentoActivity){
                        host.finish();
                    }
                }
                return;
        }
    }

    // ----------------------------------------------------------------
    // onPaymentResult
    // ----------------------------------------------------------------
    @Override
    public final void onPaymentResult(final Activity activity, Coupon coupon, FragmentManager fragmentManager) {
        // The container is held as an Integer because the lookup below asks for Integer.class; a
        // primitive int parameter would not match that signature.
        Integer container = R.id.framework_estacionamento_fragment_container;

        // The open event is logged before the variant dispatch, so it is recorded even when the
        // framework then fails to open.
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString("categoria", host.getString(R.string.ga_estacionamento));
        analyticsBundle.putString("aplicativo", "framework estacionamento");
        host.analytics.logEvent("abrir_aplicativo", analyticsBundle);

        switch (variant) {
            case 0: {
                Class<?> callbackClass = null;
                Class<?> firebaseListenerClass = null;
                Class<?> analyticsListenerClass = null;
                Class<?> linkcListenerClass = null;
                try {
                    callbackClass = Class.forName("br.com.ralratro.mbframeworkestacionamento.Callback");
                    // finishHost is true here, and the error dialog below is also shown with
                    // finishHost true.
                    Object callback = createCallbackProxy(activity, true, callbackClass);
                    firebaseListenerClass = Class.forName("br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoFirebaseListener");
                    Object firebaseListener = createFirebaseProxy(firebaseListenerClass);
                    analyticsListenerClass = Class.forName("br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoAnalyticsListener");
                    Object analyticsListener = createAnalyticsProxy(analyticsListenerClass);
                    linkcListenerClass = Class.forName("br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoLinkcListener");
                    Object linkcListener = Proxy.newProxyInstance(
                            linkcListenerClass.getClassLoader(),
                            new Class[]{linkcListenerClass},
                            new ServiceInvocationHandler(0, this));


                    Class<?> integradorClass = Class.forName("br.com.ralratro.mobitsplaza.integradorestacionamento.Integrador");
                    Method abrirLinkc = integradorClass.getMethod("abrirLinkc", AppCompatActivity.class, String.class, String.class, String.class, String.class, String.class, String.class, callbackClass, firebaseListenerClass, analyticsListenerClass, linkcListenerClass, FragmentManager.class, Integer.class);
                    // Uses the userUuid field, which holds the value from the constructor or the
                    // last prepareSession, rather than rereading preferences.
                    abrirLinkc.invoke(integradorClass, activity, userUuid, apiBaseUrl, apiUser, apiSecret, parkmonitId, shoppingAlias, callback, firebaseListener, analyticsListener, linkcListener, fragmentManager, container);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    showOpenError(activity, true);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    showOpenError(activity, true);
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    showOpenError(activity, true);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    showOpenError(activity, true);
                }
                return;
            }
            default: {
                Class<?> callbackClass = null;
                Class<?> firebaseListenerClass = null;
                Class<?> analyticsListenerClass = null;
                Class<?> neposListenerClass = null;
                try {
                    callbackClass = Class.forName("br.com.ralratro.mbframeworkestacionamento.Callback");
                    Object callback = createCallbackProxy(activity, true, callbackClass);
                    firebaseListenerClass = Class.forName("br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoFirebaseListener");
                    Object firebaseListener = createFirebaseProxy(firebaseListenerClass);
                    analyticsListenerClass = Class.forName("br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoAnalyticsListener");
                    Object analyticsListener = createAnalyticsProxy(analyticsListenerClass);
                    neposListenerClass = Class.forName("br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoNeposListener");
                    Object neposListener = Proxy.newProxyInstance(
                            neposListenerClass.getClassLoader(),
                            new Class[]{neposListenerClass},
                            new ParkingCallbackHandler(this, 1));


                    Class<?> integradorClass = Class.forName("br.com.ralratro.mobitsplaza.integradorestacionamento.Integrador");
                    Method abrirNepos = integradorClass.getMethod("abrirNepos", Activity.class, String.class, String.class, String.class, String.class, String.class, String.class, callbackClass, firebaseListenerClass, analyticsListenerClass, neposListenerClass, FragmentManager.class, Integer.class);
                    // The same argument order as abrirExtratoNepos, followed by the fragment
                    // manager and the container id.
                    abrirNepos.invoke(integradorClass, activity, apiSecret, parkmonitId, apiUser, shoppingAlias, userUuid, apiBaseUrl, callback, firebaseListener, analyticsListener, neposListener, fragmentManager, container);
                } catch (IllegalAccessException | ClassNotFoundException | InvocationTargetException | NoSuchMethodException e) {
                    e.printStackTrace();
                    showOpenError(activity, true);
                }
                return;
            }
        }
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    @Override
    public final boolean requiresLogin() {

        // True after a successful Nepos payment callback, until the next prepareSession or a
        // payment error sets it back to false.
        return paymentDone;

    }

    @Override
    public final boolean isWpsMode() {
        return false;
    }

    // ----------------------------------------------------------------
    // showOpenError — the button listener depends on the variant
    // ----------------------------------------------------------------
    public final void showOpenError(final Activity activity, final boolean finishHost) {
        // Both branches differ only in the variant code given to FinishActivityListener. No dialog
        // is shown when the activity is already finishing, and the dialog is marked not
        // cancelable.
        switch (variant) {
            case 0:
                if (!activity.isFinishing()) {
                    AlertDialogBuilder erroAbrirFramework = new AlertDialogBuilder(activity);
                    erroAbrirFramework.setTitle(R.string.erro_abrir_framework);
                    erroAbrirFramework.setMessage(R.string.erro_abrir_framework_descricao);
                    erroAbrirFramework.setPositiveButton(android.R.string.ok, new FinishActivityListener(0, activity, finishHost));
                    erroAbrirFramework.setCancelable(false);
                    erroAbrirFramework.show();
                }
                return;
            default:
                if (!activity.isFinishing()) {
                    AlertDialogBuilder erroAbrirFramework = new AlertDialogBuilder(activity);
                    erroAbrirFramework.setTitle(R.string.erro_abrir_framework);
                    erroAbrirFramework.setMessage(R.string.erro_abrir_framework_descricao);
                    erroAbrirFramework.setPositiveButton(android.R.string.ok, new FinishActivityListener(1, activity, finishHost));
                    erroAbrirFramework.setCancelable(false);
                    erroAbrirFramework.show();
                }
                return;
        }
    }

    // ----------------------------------------------------------------
    // Shared proxy helpers
    // ----------------------------------------------------------------

    public final Object createCallbackProxy(final Activity activity, final boolean finishHost, Class<?> callbackClass) {
        // Each helper maps the variant to handler code 0 or 1. For example, variant 2 gets a
        // PaymentCallbackHandler with code 1, the same as Nepos.
        switch (variant) {
            case 0:
                return Proxy.newProxyInstance(
                        callbackClass.getClassLoader(),
                        new Class[]{callbackClass},
                        new PaymentCallbackHandler(0, activity, this, finishHost));
            default:
                return Proxy.newProxyInstance(
                        callbackClass.getClassLoader(),
                        new Class[]{callbackClass},
                        new PaymentCallbackHandler(1, activity, this, finishHost));
        }
    }

    public final Object createAnalyticsProxy(Class<?> analyticsListenerClass) {
        switch (variant) {
            case 0:
                return Proxy.newProxyInstance(
                        analyticsListenerClass.getClassLoader(),
                        new Class[]{analyticsListenerClass},
                        new AnalyticsLogHandler(0));
            default:
                return Proxy.newProxyInstance(
                        analyticsListenerClass.getClassLoader(),
                        new Class[]{analyticsListenerClass},
                        new AnalyticsLogHandler(1));
        }
    }

    /**
     * The Linkc variant answers Firebase listener calls through ServiceInvocationHandler. Every
     * other variant uses ParkingCallbackHandler kind 0, which forwards exibiuTela and
     * realizouEvento to analytics.
     */
    public final Object createFirebaseProxy(Class<?> firebaseListenerClass) {
        switch (variant) {
            case 0:
                return Proxy.newProxyInstance(
                        firebaseListenerClass.getClassLoader(),
                        new Class[]{firebaseListenerClass},
                        new ServiceInvocationHandler(1, this));
            default:
                return Proxy.newProxyInstance(
                        firebaseListenerClass.getClassLoader(),
                        new Class[]{firebaseListenerClass},
                        new ParkingCallbackHandler(this, 0));
        }
    }

    // Runs the account request and returns the value its listener stored in result[0].
    public final String requestPaymentCode(Context context) {
        switch (variant) {
            case 0: {
                // The one-element array lets the listener write the code. The method returns
                // whatever result[0] holds when execute returns, and null if nothing was written
                // by then.
                String[] result = {null};
                // The context is cast to Activity, so a non-Activity context throws
                // ClassCastException before any request is made.
                Activity activity = (Activity) context;
                // The session token comes from host, not from the given context. The Linkc
                // listener also receives the extra argument 6.
                AccountMeRequest request = new AccountMeRequest(new AccountRequestListener(this, activity, context, result, 6), SessaoUtil.getSessionToken(host));
                request.execute();
                return result[0];
            }
            default: {
                String[] result = {null};
                Activity activity = (Activity) context;
                // The Nepos variant uses NeposAccountListener with the same shared result array.
                AccountMeRequest request = new AccountMeRequest(new NeposAccountListener(this, activity, context, result), SessaoUtil.getSessionToken(host));
                request.execute();
                return result[0];
            }
        }
    }
}
