/*
 * Drives parking payment through an external parking framework that is reached only by reflection.
 * The constructor reads configuration from resources and the client UUID from preferences, then
 * loads the saved transaction. prepareSession either opens the statement or launches the framework
 * activity; onPaymentResult then either reopens a pending PIX transaction or opens the framework
 * with an optional coupon. The transaction fields are shared state, reloaded from a per-client,
 * per-establishment preference file before each read. Framework callbacks come back through
 * dynamic proxies built by the create*Proxy methods.
 */
package app.parking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import br.com.ralratro.mobitsplaza.CupomActivity;
import br.com.ralratro.mobitsplaza.EstacionamentoActivity;
import br.com.ralratro.mobitsplaza.FrameworkEstacionamentoFragmentActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.ui2.BaseActivity;
import app.mall.model.AppConfig;
import app.mall.model.Coupon;
import util.DateUtils;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public final class ParkingFrameworkController extends PaymentHandler {

    /**
     * Configuration read once from resources in the constructor and passed unchanged into every
     * framework call.
     */
    public final Integer establishmentId;
    public final String baseUrl;
    public final String apiKey;
    public final String parkmonitId;
    public final String shoppingNickname;
    public final String receiptNote;
    public final Integer wpsApiKeyId;
    public final boolean cardPaymentEnabled;
    public final boolean pixPaymentEnabled;

    /**
     * Replaced in prepareSession, so a client who logged in after construction is picked up; it is
     * "" when no client JSON or UUID is stored.
     */
    public String clientUuid;
    /**
     * This field and those below it, down to exitTime, are overwritten by every
     * loadSavedTransaction call; missing keys give "", 0 or 0L.
     */
    public String ticketNumber;
    public String transactionId;
    public String pixQrCode;
    public Date exitDate;
    public Date entryDate;
    public int paymentValue;
    public int discountValue;
    public int promotionId;
    public String couponId;
    public String couponName;
    /**
     * Epoch milliseconds; a value of 0 turns into Date(0) for entryDate and exitDate.
     */
    public Long entryTime = 0L;
    public Long exitTime = 0L;
    /**
     * Set from AppConfig by the startPayment variants and forced to false by startCouponPayment,
     * then passed to the framework.
     */
    public boolean featureEnabled;
    /**
     * Mirrors the stored "transacao_pendente_status" flag and decides between showing the pending
     * transaction and opening a new session.
     */
    public boolean pixPaymentPending;
    /**
     * Returned by requiresLogin; prepareSession resets it to false before launching the framework
     * screen.
     */
    public boolean frameworkOpen = false;

    public ParkingFrameworkController(final BaseActivity host) {
        super(host);
        Context context = host;
        Resources res = context.getResources();

        establishmentId = res.getInteger(R.integer.id_estabelecimento_estacionamento_wps);
        baseUrl = context.getString(R.string.base_url_estacionamento);
        apiKey = context.getString(R.string.estacionamento_api_key);
        parkmonitId = context.getString(R.string.id_parkmonit);

        final SharedPreferences preferences = context.getSharedPreferences("cliente", Context.MODE_PRIVATE);
        JSONObject client;
        try {
            // A missing entry reads as "", which fails to parse, so the object is empty and the
            // UUID below falls back to "".
            client = new JSONObject(preferences.getString("cliente_objeto", ""));
        } catch (JSONException ex) {
            client = new JSONObject();
        }
        String uuid;
        try {
            uuid = client.getString("uuid");
        } catch (JSONException ex) {
            uuid = "";
        }
        clientUuid = uuid;

        shoppingNickname = context.getString(R.string.apelido_shopping);
        wpsApiKeyId = res.getInteger(R.integer.id_estabelecimento_estacionamento_wps_apikey);
        // Always empty here, yet still passed wherever the framework expects a receipt note.
        receiptNote = "";
        cardPaymentEnabled = res.getBoolean(R.bool.meio_pagamento_estacionamento_cartao);
        pixPaymentEnabled = res.getBoolean(R.bool.meio_pagamento_estacionamento_pix);

        // Must run after establishmentId is assigned, because the saved-transaction file name
        // includes that id.
        loadSavedTransaction();
    }

    /** Sends a parking analytics event with success flag, ticket and coupon id. */
    public static void logParkingEvent(ParkingFrameworkController controller, String eventName, boolean success,
            String ticket, String couponId) {
        Bundle bundle = new Bundle();
        BaseActivity host = controller.host;
        bundle.putString("categoria", host.getString(R.string.ga_estacionamento));
        // The success flag only selects which yes/no string resource goes into the bundle.
        bundle.putString("sucesso", host.getString(success ? R.string.ga_sucesso_sim : R.string.ga_sucesso_nao));
        bundle.putString("ticket", ticket);
        bundle.putString("id_cupom", couponId);
        host.analytics.logEvent(bundle, eventName);
    }

    @Override
    public final boolean requiresLogin() {
        return frameworkOpen;
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    // Refreshes the parking-coupon flag from the app configuration before the base flow runs.
    @Override
    public final void startPaymentForced(BaseActivity activity) {
        // Creates the shared AppConfig from the activity if none exists, so hasParkingCoupon is
        // never called on null.
        if (AppConfig.instance == null)
            AppConfig.instance = new AppConfig(activity);
        featureEnabled = AppConfig.instance.hasParkingCoupon();
        super.startPaymentForced(activity);
    }

    // Refreshes the parking-coupon flag from the app configuration before the base flow runs.
    @Override
    public final void startPayment(BaseActivity activity) {
        // Same lazy creation as startPaymentForced, because either entry point can come first.
        if (AppConfig.instance == null)
            AppConfig.instance = new AppConfig(activity);
        featureEnabled = AppConfig.instance.hasParkingCoupon();
        super.startPayment(activity);
    }

    @Override
    public final void startCouponPayment(CupomActivity activity, Coupon coupon) {
        // The coupon flow never takes the parking-coupon flag from AppConfig; the coupon goes to
        // the inherited runPaymentRequest with false.
        featureEnabled = false;
        runPaymentRequest(activity, false, coupon);
    }

    @Override
    public final void prepareSession(final BaseActivity activity, final boolean isAccumulate, final Coupon coupon) {
        SharedPreferences preferences = activity.getSharedPreferences("cliente", Context.MODE_PRIVATE);

// Lê o JSON salvo
        JSONObject clientJson;
        try {
            clientJson = new JSONObject(preferences.getString("cliente_objeto", ""));

        } catch (JSONException e) {
            clientJson = new JSONObject();
        }
        String uuid;
        try {
            uuid = clientJson.getString("uuid");
            // Re-read on each session so later framework calls use the client who is logged in
            // now.
            this.clientUuid = uuid;

        } catch (JSONException e) {
            this.clientUuid = "";
        }

        try {
            // With isAccumulate set, the statement screen opens and the coupon argument is
            // ignored.
            if (isAccumulate) {
                openWpsStatement(
                        activity,
                        this.baseUrl,
                        this.apiKey,
                        this.wpsApiKeyId,
                        this.parkmonitId,
                        this.shoppingNickname,
                        this.establishmentId,
                        this.clientUuid
                );
            } else {
                // Reloaded so pixPaymentPending reflects the stored flag before it is checked.
                loadSavedTransaction();
                // A pending PIX payment together with a new coupon blocks the launch; handling is
                // left to PendingCouponClickListener, which receives this controller, the activity
                // and the coupon.
                if (this.pixPaymentPending && coupon != null) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
                    alertBuilder.setTitle(R.string.erro_abrir_framework_pendente_com_cupom);
                    alertBuilder.setMessage(R.string.erro_abrir_framework_pendente_com_cupom_descricao);
                    alertBuilder.setPositiveButton(
                            android.R.string.ok,
                            new PendingCouponClickListener(this, activity, coupon)
                    );
                    // Not cancelable, so the dialog can be closed only through its OK button.
                    alertBuilder.setCancelable(false);
                    alertBuilder.show();
                } else {
                    this.frameworkOpen = false;
                    // The registry resolves an instance, and its runtime class becomes the Intent
                    // target.
                    Class<?> fragmentClass = RalratroPlazaApplication.screenRegistry
                            .resolve(FrameworkEstacionamentoFragmentActivity.class).getClass();
                    Intent intent = new Intent(activity.getApplicationContext(), fragmentClass);
                    // The coupon may be null here, in which case the extra is null.
                    intent.putExtra("CupomEmitido", coupon);
                    // Reloaded again right before the pending flag is copied into the Intent.
                    loadSavedTransaction();
                    intent.putExtra("PagamentoPixPendente", this.pixPaymentPending);
                    // Request code 2000 identifies this launch in the caller's activity result.
                    activity.startActivityForResult(intent, 2000);
                    // Only an EstacionamentoActivity host that is not already finishing is closed
                    // after the launch.
                    if (!activity.isFinishing() && activity instanceof EstacionamentoActivity) {
                        activity.finish();
                    }
                }
            }
        } catch (RuntimeException e2) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
            alertBuilder.setTitle(R.string.erro);
            alertBuilder.setMessage(R.string.erro_cupom_invalido);
            alertBuilder.setPositiveButton(android.R.string.ok, null);
            alertBuilder.setCancelable(false);
            alertBuilder.show();
        }
    }

    @Override
    public final void onPaymentResult(final Activity activity, final Coupon coupon, final FragmentManager supportFragmentManager) {
        Bundle analyticsParams = new Bundle();
        BaseActivity host = this.host;
        analyticsParams.putString("categoria", host.getString(R.string.ga_estacionamento));
        analyticsParams.putString("aplicativo", "framework estacionamento");
        analyticsParams.putString("item", host.getString(R.string.ga_cupom));
        // couponId is read before the reload on the next line, so it holds whatever the previous
        // load stored.
        analyticsParams.putString("id_cupom", this.couponId);
        loadSavedTransaction();
        analyticsParams.putString(
                "transacao_pix_pendente",
                host.getString(this.pixPaymentPending ? R.string.ga_sucesso_sim : R.string.ga_sucesso_nao)
        );

        host.analytics.logEvent(analyticsParams, "abrir_aplicativo");
        loadSavedTransaction();
        // With a pending PIX payment, the saved values reopen that transaction and the coupon
        // argument is ignored.
        if (this.pixPaymentPending) {
            this.openWpsTransaction(activity, this.baseUrl, this.apiKey, this.wpsApiKeyId, this.parkmonitId,
                    this.shoppingNickname, this.establishmentId, this.receiptNote, this.transactionId, this.pixQrCode,
                    this.exitDate, this.entryDate, this.promotionId, this.couponId, this.couponName,
                    this.paymentValue, this.discountValue, this.ticketNumber, this.clientUuid, this.featureEnabled,
                    this.cardPaymentEnabled, this.pixPaymentEnabled, supportFragmentManager,
                    R.id.framework_estacionamento_fragment_container);
            return;
        }
        // The framework classes are resolved by name at runtime. Any reflection failure, or a
        // parking code that is not a number, is printed and the screen is simply not opened,
        // with no error shown to the user.
        try {
            Class<?> callbackClass = Class.forName("br.com.ralratro.mbframeworkestacionamento.Callback");
            Object callbackProxy = this.createCallbackProxy(activity, true, callbackClass);
            Class<?> firebaseListenerClass = Class.forName("br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoFirebaseListener");
            Object firebaseProxy = this.createFirebaseProxy(firebaseListenerClass);
            Class<?> analyticsListenerClass = Class.forName("br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoAnalyticsListener");
            Object analyticsProxy = this.createAnalyticsProxy(analyticsListenerClass);
            Class<?> wpsListenerClass = Class.forName("br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoWPSListener");
            Object wpsListenerProxy = this.createWpsListenerProxy(wpsListenerClass);
            Class<?> mbCupomClass = Class.forName("br.com.ralratro.mbframeworkestacionamento.modelo.MBCupomEstacionamentoWPS");
            // Null when no coupon was given, so abrirWps receives a null coupon.
            Object mbCupomInstance = this.buildWpsCoupon(mbCupomClass, coupon);
            Class<?> integradorClass = Class.forName("br.com.ralratro.mobitsplaza.integradorestacionamento.Integrador");
            // The parameter types must match the framework's signature exactly: Boolean.TYPE for
            // primitive booleans and Integer.class for boxed ints. The Class object is passed as
            // the receiver, which Method.invoke ignores for static methods.
            integradorClass.getMethod("abrirWps",
                    AppCompatActivity.class, String.class, String.class, Integer.class, String.class,
                    String.class, Integer.class, String.class,
                    Boolean.TYPE, String.class, mbCupomClass, Boolean.TYPE,
                    Boolean.TYPE, FragmentManager.class, Integer.class,
                    callbackClass, firebaseListenerClass, analyticsListenerClass, wpsListenerClass).invoke(integradorClass,
                    activity, this.baseUrl, this.apiKey, this.wpsApiKeyId, this.parkmonitId,
                    this.shoppingNickname, this.establishmentId, this.clientUuid,
                    this.featureEnabled, this.receiptNote, mbCupomInstance, this.cardPaymentEnabled,
                    this.pixPaymentEnabled, supportFragmentManager, R.id.framework_estacionamento_fragment_container,
                    callbackProxy, firebaseProxy, analyticsProxy, wpsListenerProxy);
        } catch (IllegalAccessException ex2) {
            ex2.printStackTrace();
            return;
        } catch (NoSuchMethodException ex3) {
            ex3.printStackTrace();
            return;
        } catch (InvocationTargetException ex4) {
            ex4.printStackTrace();
            return;
        } catch (final ClassNotFoundException e3) {
            e3.printStackTrace();
            return;
        } catch (final InstantiationException e4) {
            // Comes from newInstance inside buildWpsCoupon.
            e4.printStackTrace();
        } catch (NumberFormatException e5) {
            e5.printStackTrace();
        }
    }

    /**
     * The proxy is defined in the interface's own class loader so that the framework's interface
     * is visible to it. Each call on it is routed to PaymentCallbackHandler, along with the
     * activity, this controller and isWps (true on the transaction paths, false for the
     * statement).
     */
    public final Object createCallbackProxy(final Activity activity, final boolean isWps, final Class<?> callbackClass) {
        ClassLoader classLoader = callbackClass.getClassLoader();
        Class<?>[] interfaces = {callbackClass};
        return Proxy.newProxyInstance(classLoader, interfaces, new PaymentCallbackHandler(2, activity, this, isWps));
    }

    public final Object createAnalyticsProxy(final Class<?> analyticsListenerClass) {
        ClassLoader classLoader = analyticsListenerClass.getClassLoader();
        Class<?>[] interfaces = {analyticsListenerClass};
        // Analytics events from the framework reach AnalyticsLogHandler through this proxy.
        return Proxy.newProxyInstance(classLoader, interfaces, new AnalyticsLogHandler(2));
    }

    /**
     * Copies the app coupon into the framework's coupon class, finding setters by name; a missing
     * setter throws NoSuchMethodException to the caller. Without an offer, only the id and end
     * date are set.
     */
    public final Object buildWpsCoupon(final Class<?> mbCupomClass, final Coupon coupon) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        if (coupon == null) {
            return null;
        }
        // newInstance needs an accessible no-argument constructor; otherwise it throws one of the
        // declared exceptions.
        Object couponInstance = mbCupomClass.newInstance();

        Method setId = mbCupomClass.getMethod("setIdCupom", String.class);
        setId.invoke(couponInstance, String.valueOf(coupon.id));

        Method setEndDate = mbCupomClass.getMethod("setDataFim", String.class);
        // expiresAt is formatted with the pattern held in a string resource, because the framework
        // takes the end date as text.
        String formattedDate = DateUtils.formatDate(coupon.expiresAt, this.host.getString(R.string.formato_data_cupom_emitido));
        setEndDate.invoke(couponInstance, formattedDate);

        if (coupon.offer != null) {
            Method setTitle = mbCupomClass.getMethod("setTitulo", String.class);
            // Title and description both receive offer.description.
            setTitle.invoke(couponInstance, coupon.offer.description);

            Method setDescription = mbCupomClass.getMethod("setDescricao", String.class);
            setDescription.invoke(couponInstance, coupon.offer.description);

            // Looked up with Integer.TYPE because the framework setter takes a primitive int.
            Method setPromotionId = mbCupomClass.getMethod("setIdDescontoWps", Integer.TYPE);
            // Integer.parseInt throws NumberFormatException when parkingCode is null or not
            // numeric; onPaymentResult catches it and does not open the framework.
            setPromotionId.invoke(couponInstance, Integer.parseInt(coupon.offer.parkingCode));

            Method setImageUrl = mbCupomClass.getMethod("setUrlImagem", String.class);
            // Plain concatenation of the application base URL and the offer's image path, with no
            // separator added.
            setImageUrl.invoke(couponInstance, RalratroPlazaApplication.getBaseUrl() + coupon.offer.image);
        }
        return couponInstance;
    }

    public final Object createFirebaseProxy(final Class<?> firebaseListenerClass) {
        ClassLoader classLoader = firebaseListenerClass.getClassLoader();
        Class<?>[] interfaces = {firebaseListenerClass};
        // The Firebase and WPS listeners share FrameworkListenerHandler and are told apart only by
        // the second argument: 0 here, 1 below.
        return Proxy.newProxyInstance(classLoader, interfaces, new FrameworkListenerHandler(this, 0));
    }

    public final Object createWpsListenerProxy(final Class<?> wpsListenerClass) {
        ClassLoader classLoader = wpsListenerClass.getClassLoader();
        Class<?>[] interfaces = {wpsListenerClass};
        return Proxy.newProxyInstance(classLoader, interfaces, new FrameworkListenerHandler(this, 1));
    }

    /**
     * Passes every argument straight through to iniciarWPSParaExibirTransacao; unlike abrirWps,
     * the four listener proxies come before the FragmentManager and container id. At the shown
     * call site, customerCpf receives clientUuid.
     */
    public final void openWpsTransaction(final Activity activity, final String baseUrl, final String apiKey, final Integer wpsApiKeyId, final String parkmonitId, final String shoppingNickname, final Integer establishmentId, final String receiptNote, final String transactionId, final String pixQrCode, final Date exitDate, final Date entryDate, final Integer promotionId, final String couponId, final String couponName, final Integer paymentValue, final Integer discountValue, final String ticketNumber, final String customerCpf, final boolean featureEnabled, final boolean cardPaymentEnabled, final boolean pixPaymentEnabled, final FragmentManager supportFragmentManager, final Integer fragmentContainerId) {
        try {
            Class<?> callbackClass = Class.forName("br.com.ralratro.mbframeworkestacionamento.Callback");
            Object callbackProxy = this.createCallbackProxy(activity, true, callbackClass);
            Class<?> firebaseListenerClass = Class.forName("br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoFirebaseListener");
            Object firebaseProxy = this.createFirebaseProxy(firebaseListenerClass);
            Class<?> analyticsListenerClass = Class.forName("br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoAnalyticsListener");
            Object analyticsProxy = this.createAnalyticsProxy(analyticsListenerClass);
            Class<?> wpsListenerClass = Class.forName("br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoWPSListener");
            Object wpsListenerProxy = this.createWpsListenerProxy(wpsListenerClass);
            Class<?> integradorClass = Class.forName("br.com.ralratro.mobitsplaza.integradorestacionamento.Integrador");
            // Any reflection failure below is printed, and nothing is shown to the user.
            integradorClass.getMethod("iniciarWPSParaExibirTransacao", AppCompatActivity.class, String.class, String.class, Integer.class, String.class, String.class, Integer.class, String.class, String.class, String.class, Date.class, Date.class, Integer.class, String.class, String.class, Integer.class, Integer.class, String.class, String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, callbackClass, firebaseListenerClass, analyticsListenerClass, wpsListenerClass, FragmentManager.class, Integer.class).invoke(integradorClass, activity, baseUrl, apiKey, wpsApiKeyId, parkmonitId, shoppingNickname, establishmentId, receiptNote, transactionId, pixQrCode, exitDate, entryDate, promotionId, couponId, couponName, paymentValue, discountValue, ticketNumber, customerCpf, featureEnabled, cardPaymentEnabled, pixPaymentEnabled, callbackProxy, firebaseProxy, analyticsProxy, wpsListenerProxy, supportFragmentManager, fragmentContainerId);
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
            return;
        } catch (NoSuchMethodException ex2) {
            ex2.printStackTrace();
            return;
        } catch (InvocationTargetException ex3) {
            ex3.printStackTrace();
            return;
        } catch (final ClassNotFoundException e4) {
            e4.printStackTrace();
        }
    }

    /**
     * Opens the framework statement screen; its callback proxy is built with isWps false, and no
     * FragmentManager or container id is passed.
     */
    public final void openWpsStatement(final AppCompatActivity fragmentHost, final String baseUrl, final String apiKey, final Integer wpsApiKeyId, final String parkmonitId, final String shoppingNickname, final int establishmentId, final String customerCpf) {
        try {
            Class<?> callbackClass = Class.forName("br.com.ralratro.mbframeworkestacionamento.Callback");
            Object callbackProxy = this.createCallbackProxy(fragmentHost, false, callbackClass);
            Class<?> firebaseListenerClass = Class.forName("br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoFirebaseListener");
            Object firebaseProxy = this.createFirebaseProxy(firebaseListenerClass);
            Class<?> analyticsListenerClass = Class.forName("br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoAnalyticsListener");
            Object analyticsProxy = this.createAnalyticsProxy(analyticsListenerClass);
            Class<?> wpsListenerClass = Class.forName("br.com.ralratro.mbframeworkestacionamento.MBFrameworkEstacionamentoWPSListener");
            Object wpsListenerProxy = this.createWpsListenerProxy(wpsListenerClass);
            Class<?> integradorClass = Class.forName("br.com.ralratro.mobitsplaza.integradorestacionamento.Integrador");
            // The int establishmentId is boxed to Integer to match the Integer.class parameter.
            integradorClass.getMethod("abrirExtratoWps", AppCompatActivity.class, String.class, String.class, Integer.class, String.class, String.class, Integer.class, String.class, callbackClass, firebaseListenerClass, analyticsListenerClass, wpsListenerClass).invoke(integradorClass, fragmentHost, baseUrl, apiKey, wpsApiKeyId, parkmonitId, shoppingNickname, establishmentId, customerCpf, callbackProxy, firebaseProxy, analyticsProxy, wpsListenerProxy);
        } catch (final IllegalAccessException e2) {
            e2.printStackTrace();
        } catch (final InvocationTargetException e3) {
            e3.printStackTrace();
        } catch (final NoSuchMethodException e4) {
            e4.printStackTrace();
        } catch (final ClassNotFoundException e5) {
            e5.printStackTrace();
        }
    }

    /** Reads the saved parking transaction of the current client for this establishment. */
    public final void loadSavedTransaction() {
        // The file name is "transacao_salva" plus the UUID plus the establishment id; for UUID
        // "u1" and id 7 it is "transacao_salvau17". The UUID is read fresh here and does not come
        // from clientUuid.
        StringBuilder prefKey = new StringBuilder();
        prefKey.append("transacao_salva");
        Context context = this.host;
        SharedPreferences clientPrefs = context.getSharedPreferences("cliente", Context.MODE_PRIVATE);
        JSONObject clientJson;
        try {
            clientJson = new JSONObject(clientPrefs.getString("cliente_objeto", ""));
        } catch (JSONException e) {
            clientJson = new JSONObject();
        }
        String uuid;
        try {
            uuid = clientJson.getString("uuid");
        } catch (JSONException e) {
            uuid = "";
        }
        prefKey.append(uuid);
        prefKey.append(this.establishmentId);

        SharedPreferences prefs = context.getSharedPreferences(prefKey.toString(), Context.MODE_PRIVATE);
        // Keys missing from the file give "", 0, 0L or false, so a client with no saved
        // transaction loads as not pending.
        ticketNumber = prefs.getString("numeroTicket", "");
        transactionId = prefs.getString("idTransacao", "");
        pixQrCode = prefs.getString("qrCodePix", "");
        promotionId = prefs.getInt("idPromocao", 0);
        paymentValue = prefs.getInt("valorPagamento", 0);
        discountValue = prefs.getInt("valorDesconto", 0);
        couponName = prefs.getString("nomeCupomOuPromo", "");
        couponId = prefs.getString("idCupom", "");
        entryTime = prefs.getLong("dataHoraEntrada", 0L);
        exitTime = prefs.getLong("dataHoraSaida", 0L);
        entryDate = new Date(entryTime);
        exitDate = new Date(exitTime);
        pixPaymentPending = prefs.getBoolean("transacao_pendente_status", false);
    }

    /** Clears the pending PIX flag of the saved transaction, both stored and in memory. */
    public final void clearPendingTransaction() {
        // Must build exactly the same file name as loadSavedTransaction, or the flag it clears
        // would not be the one later read.
        StringBuilder prefKey = new StringBuilder();
        prefKey.append("transacao_salva");
        Context context = this.host;
        SharedPreferences clientPrefs = context.getSharedPreferences("cliente", Context.MODE_PRIVATE);
        JSONObject clientJson;
        try {
            clientJson = new JSONObject(clientPrefs.getString("cliente_objeto", ""));
        } catch (JSONException e) {
            clientJson = new JSONObject();
        }
        String uuid;
        try {
            uuid = clientJson.getString("uuid");
        } catch (JSONException e) {
            uuid = "";
        }
        prefKey.append(uuid);
        prefKey.append(this.establishmentId);
        SharedPreferences prefs = context.getSharedPreferences(prefKey.toString(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Only the pending flag is reset; every other saved transaction value stays.
        editor.putBoolean("transacao_pendente_status", false);
        // The in-memory flag changes at once, while apply writes to disk asynchronously.
        pixPaymentPending = false;
        editor.apply();
    }

}
