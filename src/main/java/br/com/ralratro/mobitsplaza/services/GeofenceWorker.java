/*
 * Handles one geofence event that arrives as WorkManager input data, and turns a mall arrival into
 * a local notification. doWork sets appContext, logs geofence errors and re-registers when
 * geofencing is unavailable. On an entry transition it starts an AlertGuestRequest with this
 * worker as listener. The request answers through conexaoRetornouComSucesso or
 * conexaoRetornouComErro, so both callbacks depend on doWork having set appContext first. The
 * success path builds a tap back stack chosen by the returned item: a URL view, store, promotion,
 * coupon, event or the highlights screen. Each notification takes its id from the static
 * notificationId counter.
 */
package br.com.ralratro.mobitsplaza.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import analytics.Analytics;

import br.com.ralratro.mobitsplaza.DestaquesActivity;
import br.com.ralratro.mobitsplaza.EventoActivity;
import br.com.ralratro.mobitsplaza.ListarCuponsActivity;
import br.com.ralratro.mobitsplaza.ListarEventosActivity;
import br.com.ralratro.mobitsplaza.ListarLojasActivity;
import br.com.ralratro.mobitsplaza.ListarLojasAlimentacaoActivity;
import br.com.ralratro.mobitsplaza.ListarLojasAlimentacaoAreaExpansaoActivity;
import br.com.ralratro.mobitsplaza.ListarLojasAreaExpansaoActivity;
import br.com.ralratro.mobitsplaza.ListarPromocoesActivity;
import br.com.ralratro.mobitsplaza.LojaActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.PromocaoActivity;
import br.com.ralratro.mobitsplaza.SplashActivity;
import br.com.ralratro.mobitsplaza.VerCupomActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.firebase.analytics.FirebaseAnalytics;

import geofence.GeofenceRegister;

import easypromo.EasyPromoIntentBuilder;

import java.util.ArrayList;

import app.mall.model.Event;
import app.mall.model.Offer;
import app.mall.model.Promotion;
import app.mall.model.ShopItem;
import app.mall.model.Store;

import org.json.JSONException;
import org.json.JSONObject;

import app.request.AlertGuestRequest;
import app.request.BaseRequest;
import app.request.ConexaoListener;

import sessao.SessaoUtil;

import app.utils.IntentLauncher;

public class GeofenceWorker extends Worker implements ConexaoListener {

    /**
     * Filled from the application's static context at the start of doWork; every callback and
     * helper reads it, so none may run before doWork.
     */
    public Context
            appContext;

    /**
     * Null until a success callback rebuilds it with the single general channel; showNotification
     * and the fallback branch pass it to createNotificationChannels before posting.
     */
    public ArrayList<NotificationChannel>
            notificationChannels;

    /**
     * Shared by every worker instance in the process and reset only when the process restarts. It
     * is incremented before each notification and used as both the PendingIntent request code and
     * the notification id, so the first notification uses 1.
     */
    public static int
            notificationId;

    /**
     * Only passes the parameters to Worker; appContext stays unset until doWork runs.
     */
    public GeofenceWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * A failed request shows nothing; it only logs the proximity category under this event name.
     */
    @Override
    public void conexaoRetornouComErro(BaseRequest baseRequest) {
        //Registrar evento de erro
        Bundle params = new Bundle();
        params.putString("categoria", Analytics.sanitizeParam(appContext.getString(R.string.ga_proximidade)));
        FirebaseAnalytics.getInstance(appContext).logEvent("aproximacao_shopping_concluido", params);
    }

    @Override
    public void conexaoRetornouComSucesso(BaseRequest baseRequest) {
        // The request result must be a ShopItem; any other type throws ClassCastException here.
        ShopItem shopItem = (ShopItem) baseRequest.getResult();

        // A missing item ends the callback before any channel or notification is created.
        if (shopItem == null)
            return;

        // Rebuilt on every successful callback, so the list holds exactly one channel each time.
        notificationChannels = new ArrayList<>();

        NotificationChannel channel;
        String idNotificationChannelGeral, labelNotificationChannelGeral;
        idNotificationChannelGeral = appContext.getString(R.string.id_channel_geral);
        labelNotificationChannelGeral = appContext.getString(R.string.label_channel_geral);

        // Default importance lets the notification make sound but not pop up as a heads-up by
        // default.
        channel = new NotificationChannel(idNotificationChannelGeral, labelNotificationChannelGeral, NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannels.add(channel);

        // The branch is chosen in this order: the IntentLauncher check on imageUrl first, then the
        // subtitle, then the plain highlights fallback. When the check passes, category is parsed
        // as the URI to view, and the back stack becomes splash then that view.
        if (IntentLauncher.isUpdateAvailable(shopItem.imageUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shopItem.category));

            PendingIntent pendingIntent;

            Context
                    context = appContext;

            ArrayList<Intent> intentList = new ArrayList<>();

            // The splash screen is put under the URL view and gets the push flag and the link
            // text, so pressing back from the view lands on the splash screen.
            Intent splashIntent = new Intent(this.getApplicationContext(), SplashActivity.class);
            splashIntent.putExtra("veioDePush", true);
            splashIntent.putExtra("textoNotificacao", shopItem.link);

            intentList.add(splashIntent);
            intentList.add(intent);

            // Bumped before the PendingIntent is built. With FLAG_UPDATE_CURRENT, a repeated
            // request code would overwrite the extras of an earlier notification that is still
            // showing.
            notificationId += 1;
            if (intentList.isEmpty())
                throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");

            Intent[] intents = intentList.toArray(new Intent[0]);
            // Only the first intent in the array gets NEW_TASK and CLEAR_TASK. Launching from a
            // non-activity context needs a new task, and clearing it makes the stack exactly the
            // listed screens. The copy leaves the list's original intent unchanged.
            intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // getActivities starts every intent in order, so the last one is shown and the others
            // form its back stack; FLAG_IMMUTABLE keeps the extras from being changed by the
            // sender.
            pendingIntent = PendingIntent.getActivities(context, notificationId, intents, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, null);

            // No bitmap is passed, so showNotification uses the big text style with the link as
            // body.
            showNotification(pendingIntent, shopItem.link, null, appContext.getString(R.string.id_channel_geral));

        } else if (shopItem.subtitle != null) {

            PendingIntent pendingIntent;
            // Matching ignores case, so "LOJA" and "Loja" also take this branch.
            if (shopItem.subtitle.equalsIgnoreCase("loja")) {

                Bundle params = new Bundle();
                params.putString("categoria", Analytics.sanitizeParam(appContext.getString(R.string.ga_proximidade)));
                params.putString("item_nome", Analytics.sanitizeParam(shopItem.title));
                FirebaseAnalytics.getInstance(appContext).logEvent("ver_item", params);

                params = new Bundle();
                // With subtitle loja the payload must be a Store, or this cast throws.
                Store store = (Store) shopItem.payload;
                params.putString("categoria", Analytics.sanitizeParam(appContext.getString(R.string.ga_proximidade)));
                params.putString("item_nome", Analytics.sanitizeParam(store.name));
                FirebaseAnalytics.getInstance(appContext).logEvent("ver_item", params);

                // The screen class is the runtime class of whatever the registry resolves for
                // LojaActivity; every other screen below is picked the same way.
                Class lojaActivityClass = RalratroPlazaApplication.screenRegistry.resolve(LojaActivity.class).getClass();
                Intent intent = new Intent(this.getApplicationContext(), lojaActivityClass);
                intent.putExtra("loja", store);
                intent.putExtra("area", store.area);

                Context
                        context = appContext;

                ArrayList<Intent> intentList = new ArrayList<>();
                // The stack is highlights, then a store list, then the store, so back from the
                // store returns to the matching list.
                Class destaqueActivityClass = RalratroPlazaApplication.screenRegistry.resolve(DestaquesActivity.class).getClass();
                intentList.add(new Intent(this.getApplicationContext(), destaqueActivityClass));

                Intent lojaIntent;

                // The list is picked by food flag and area string. For example, a store with
                // allowsFood true whose area equals area_alimentacao_expansao opens under the food
                // expansion list; a non-food store in another area opens under the general store
                // list.
                if (store.allowsFood) {
                    if (this.getApplicationContext().getString(R.string.area_alimentacao_expansao).equals(store.area)) {
                        Class activityClass = RalratroPlazaApplication.screenRegistry.resolve(ListarLojasAlimentacaoAreaExpansaoActivity.class).getClass();
                        lojaIntent = new Intent(appContext, activityClass);
                    } else {
                        Class activityClass = RalratroPlazaApplication.screenRegistry.resolve(ListarLojasAlimentacaoActivity.class).getClass();
                        lojaIntent = new Intent(appContext, activityClass);
                    }
                } else {
                    if (this.getApplicationContext().getString(R.string.area_loja_expansao).equals(store.area)) {
                        Class activityClass = RalratroPlazaApplication.screenRegistry.resolve(ListarLojasAreaExpansaoActivity.class).getClass();
                        lojaIntent = new Intent(appContext, activityClass);
                    } else {
                        Class activityClass = RalratroPlazaApplication.screenRegistry.resolve(ListarLojasActivity.class).getClass();
                        lojaIntent = new Intent(appContext, activityClass);
                    }
                }

                // The list also receives the area, matching the area extra on the store intent.
                lojaIntent.putExtra("area", store.area);

                intentList.add(lojaIntent);
                intentList.add(intent);

                notificationId += 1;
                if (intentList.isEmpty())
                    throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");

                Intent[] intents = intentList.toArray(new Intent[0]);
                intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                pendingIntent = PendingIntent.getActivities(context, notificationId, intents, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, null);

                showNotification(pendingIntent, shopItem.title, null, appContext.getString(R.string.id_channel_geral));

            } else if (shopItem.subtitle.equalsIgnoreCase("promo")) {
                Bundle params = new Bundle();
                params.putString("categoria", Analytics.sanitizeParam(appContext.getString(R.string.ga_proximidade)));
                // With subtitle promo the payload must be a Promotion; the same cast is repeated
                // below.
                params.putString("item_nome", Analytics.sanitizeParam(((Promotion) shopItem.payload).name));
                FirebaseAnalytics.getInstance(appContext).logEvent("ver_item", params);

                Intent intent = null;
                Class promocaoActivityClass;

                Promotion promocao = ((Promotion) shopItem.payload);
                // Promotions flagged easyPromo try an external intent from EasyPromoIntentBuilder
                // first; others go straight to the promotion screen.
                if (promocao.easyPromo) {
                    try {

                        final SharedPreferences cliente = this.appContext.getSharedPreferences("cliente", Context.MODE_PRIVATE);
                        JSONObject clienteObjeto;

                        try {
                            // Unreadable or absent stored client data falls back to an empty
                            // object, so cpf stays empty instead of failing.
                            clienteObjeto = new JSONObject(cliente.getString("cliente_objeto", ""));
                        } catch (JSONException e) {
                            clienteObjeto = new JSONObject();
                        }

                        final Context context = this.appContext;
                        final Integer idPromocao = ((Promotion) shopItem.payload).promoId;
                        final Boolean isEasyPromo = ((Promotion) shopItem.payload).easyPromo;

                        String sessionToken = SessaoUtil.getSessionToken(this.appContext);
                        String cpf = "";

                        // isNull is true for both a missing key and a JSON null, so either leaves
                        // cpf empty.
                        try {
                            if (!clienteObjeto.isNull("cpf"))
                                cpf = clienteObjeto.getString("cpf");
                        } catch (JSONException ignored) {

                        }

                        // The builder gets the promotion id, its flag, the session token and the
                        // cpf read above; a null result selects the in-app promotion screen.
                        intent = EasyPromoIntentBuilder.buildIntent(context, idPromocao, isEasyPromo, sessionToken, cpf);

                        if (intent != null) {
                            ActivityInfo activityInfo = intent.resolveActivityInfo(context.getPackageManager(), PackageManager.GET_ACTIVITIES);
                            // The target class is loaded by the name of the activity the built
                            // intent resolves to; a ClassNotFoundException falls back to the
                            // promotion screen and drops the built intent.
                            promocaoActivityClass = Class.forName(activityInfo.name);
                        } else {
                            promocaoActivityClass = RalratroPlazaApplication.screenRegistry.resolve(PromocaoActivity.class).getClass();
                        }
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        promocaoActivityClass = RalratroPlazaApplication.screenRegistry.resolve(PromocaoActivity.class).getClass();
                        intent = null;
                    }
                } else {
                    promocaoActivityClass = RalratroPlazaApplication.screenRegistry.resolve(PromocaoActivity.class).getClass();
                }

                // When no external intent was kept, the in-app screen is opened with the Promotion
                // itself as an extra.
                if (intent == null) {
                    intent = new Intent(this.getApplicationContext(), promocaoActivityClass);
                    intent.putExtra("promocao", ((Promotion) shopItem.payload));
                }

                // The notification text goes on whichever intent was chosen.
                intent.putExtra("textoNotificacao", shopItem.title);

                Context context = appContext;

                // The back stack is highlights, then the promotion list, then the promotion.
                ArrayList<Intent> intentList = new ArrayList<>();
                Class activityClassDestaques = RalratroPlazaApplication.screenRegistry.resolve(DestaquesActivity.class).getClass();
                intentList.add(new Intent(appContext, activityClassDestaques));

                Class activityClassPromocoes = RalratroPlazaApplication.screenRegistry.resolve(ListarPromocoesActivity.class).getClass();
                intentList.add(new Intent(appContext, activityClassPromocoes));

                intentList.add(intent);

                notificationId += 1;
                if (intentList.isEmpty())
                    throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");

                Intent[] intents = intentList.toArray(new Intent[0]);
                intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                pendingIntent = PendingIntent.getActivities(context, notificationId, intents, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, null);

                // Promotion, coupon and event notifications go through this builder with an image
                // URL instead of showNotification, so this branch does not register
                // notificationChannels itself.
                android.support.v4.media.GeofenceNotification builder = new android.support.v4.media.GeofenceNotification(this);
                builder.setContentIntent(pendingIntent);
                builder.setText(shopItem.title);
                // The promotion's extraText is used as the image path and is made absolute first.
                builder.setImageUrl(toAbsoluteUrl(((Promotion) shopItem.payload).extraText));
                builder.setChannelId(appContext.getString(R.string.id_channel_geral));
                builder.show();

            } else if (shopItem.subtitle.equalsIgnoreCase("cupom")) {
                Offer offer = (Offer) shopItem.payload;

                // Fidelity coupons are shown only when possuiFidelidade and isCuponsHabilitados
                // are both true; isCupomHabilitado is not checked for them. Any other coupon,
                // including one with null hours, is shown only when isCupomHabilitado is true. For
                // example, hours "padrao" with coupons disabled returns here and shows nothing.
                if ((offer.hours != null && offer.hours.equals("fidelidade")) || !RalratroPlazaApplication.isCupomHabilitado()) {
                    if (!(offer.hours != null && offer.hours.equals("fidelidade") && RalratroPlazaApplication.possuiFidelidade() && RalratroPlazaApplication.isCuponsHabilitados())) {
                        return;
                    }
                }

                // Logged only after the coupon passes the checks above, so skipped coupons leave
                // no analytics event.
                Bundle params = new Bundle();
                params.putString("categoria", Analytics.sanitizeParam(appContext.getString(R.string.ga_proximidade)));
                params.putString("item_nome", Analytics.sanitizeParam(((Offer) shopItem.payload).description));
                FirebaseAnalytics.getInstance(appContext).logEvent("ver_item", params);

                Class activityClass = RalratroPlazaApplication.screenRegistry.resolve(VerCupomActivity.class).getClass();
                Intent intent = new Intent(this.getApplicationContext(), activityClass);
                intent.putExtra("cupom", ((Offer) shopItem.payload));

                // Unlike the promotion and event intents, the coupon intent also carries the push
                // flag.
                intent.putExtra("veioDePush", true);
                intent.putExtra("textoNotificacao", shopItem.title);

                Context context = appContext;

                ArrayList<Intent> intentList = new ArrayList<>();
                Class activityClassDestaques = RalratroPlazaApplication.screenRegistry.resolve(DestaquesActivity.class).getClass();
                intentList.add(new Intent(this.getApplicationContext(), activityClassDestaques));

                // Only coupons with hours "padrao" get the coupon list between highlights and the
                // coupon. Fidelity coupons and null hours give a two-screen stack.
                if (((Offer)shopItem.payload).hours != null && ((Offer)shopItem.payload).hours.equals("padrao")) {
                    Class activityClassCupons = RalratroPlazaApplication.screenRegistry.resolve(ListarCuponsActivity.class).getClass();
                    intentList.add(new Intent(this.getApplicationContext(), activityClassCupons));
                }

                intentList.add(intent);

                notificationId += 1;
                if (intentList.isEmpty())
                    throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");

                Intent[] intents = intentList.toArray(new Intent[0]);
                intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                pendingIntent = PendingIntent.getActivities(context, notificationId, intents, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, null);

                android.support.v4.media.GeofenceNotification builder = new android.support.v4.media.GeofenceNotification(this);
                builder.setContentIntent(pendingIntent);
                builder.setText(shopItem.title);
                // The coupon's notes field is used as the image path.
                builder.setImageUrl(toAbsoluteUrl(((Offer) shopItem.payload).notes));
                builder.setChannelId(appContext.getString(R.string.id_channel_geral));
                builder.show();

            } else if (shopItem.subtitle.equalsIgnoreCase("evento")) {

                // With subtitle evento the payload must be an Event. A non-null subtitle that
                // matches none of the four words shows nothing at all.
                Bundle params = new Bundle();
                params.putString("categoria", Analytics.sanitizeParam(appContext.getString(R.string.ga_proximidade)));
                params.putString("item_nome", Analytics.sanitizeParam(((Event) shopItem.payload).nome));
                FirebaseAnalytics.getInstance(appContext).logEvent("ver_item", params);

                Class activityClass = RalratroPlazaApplication.screenRegistry.resolve(EventoActivity.class).getClass();
                Intent intent = new Intent(this.getApplicationContext(), activityClass);
                intent.putExtra("evento", ((Event) shopItem.payload));

                intent.putExtra("textoNotificacao", shopItem.title);

                Context context = appContext;

                ArrayList<Intent> intentList = new ArrayList<>();
                Class activityClassDestaques = RalratroPlazaApplication.screenRegistry.resolve(DestaquesActivity.class).getClass();
                intentList.add(new Intent(this.getApplicationContext(), activityClassDestaques));

                // The back stack is highlights, then the event list, then the event.
                Class activityClassEventos = RalratroPlazaApplication.screenRegistry.resolve(ListarEventosActivity.class).getClass();
                intentList.add(new Intent(this.getApplicationContext(), activityClassEventos));

                intentList.add(intent);

                notificationId += 1;
                if (intentList.isEmpty())
                    throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");

                Intent[] intents = intentList.toArray(new Intent[0]);
                intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                pendingIntent = PendingIntent.getActivities(context, notificationId, intents, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, null);

                android.support.v4.media.GeofenceNotification builder = new android.support.v4.media.GeofenceNotification(this);
                builder.setContentIntent(pendingIntent);
                builder.setText(shopItem.title);
                // The event's image field is used as the image path.
                builder.setImageUrl(toAbsoluteUrl(((Event) shopItem.payload).image));
                builder.setChannelId(appContext.getString(R.string.id_channel_geral));
                builder.show();
            }
        } else {
            // Reached only when the IntentLauncher check fails and subtitle is null; the tap opens
            // highlights alone, with no built back stack.
            String nomeChannelGeral = appContext.getString(R.string.id_channel_geral);

            Bundle params = new Bundle();
            params.putString("categoria", Analytics.sanitizeParam(appContext.getString(R.string.ga_proximidade)));
            params.putString("item_nome", Analytics.sanitizeParam(shopItem.title));
            FirebaseAnalytics.getInstance(appContext).logEvent("ver_item", params);

            Class activityClass = RalratroPlazaApplication.screenRegistry.resolve(DestaquesActivity.class).getClass();
            Intent intentAux = new Intent(this.getApplicationContext(), activityClass);
            intentAux.putExtra("veioDePush", true);
            intentAux.putExtra("textoNotificacao", shopItem.title);
            // If highlights is already in the task, the screens above it are closed and the
            // existing instance receives this intent instead of a new copy being created.
            intentAux.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            notificationId += 1;

            // This branch uses a single activity and FLAG_CANCEL_CURRENT, so any earlier pending
            // intent with the same request code is cancelled rather than updated.
            PendingIntent pendingIntentAux = PendingIntent.getActivity(this.getApplicationContext(), notificationId, intentAux, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder notificationBuilder = createNotificationBuilder(nomeChannelGeral);

            notificationBuilder.setContentText(shopItem.title);
            notificationBuilder.setContentIntent(pendingIntentAux);

            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(shopItem.title);

            notificationBuilder.setStyle(bigTextStyle);

            NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels are registered here directly because this branch builds its notification
            // without showNotification.
            notificationManager.createNotificationChannels(notificationChannels);

            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }

    @Override
    public Result doWork() {
        // Must be assigned first, because every later step and both callbacks read appContext.
        appContext = RalratroPlazaApplication.appContext;

        // The token is read before the event is examined and is used only by the arrival request
        // below.
        String tokenGcm = RalratroPlazaApplication.getGcmToken(this.getApplicationContext());

        Data inputData = getInputData();

        // A missing key counts as an error, so input without this flag always goes through the
        // error logging.
        boolean hasError = inputData.getBoolean("geofencing_event_has_error", true);
        int errorCode = 0;
        // The code is read from the raw map with a type check, so a value stored under another
        // type is ignored rather than throwing. It then stays 0, matches no case and logs
        // UNKNOWN_GEOFENCE_ERROR.
        Object valorErrorCode = inputData.getKeyValueMap().get("geofencing_event_error_code");

        if (valorErrorCode instanceof Integer)
            errorCode = (int) valorErrorCode;

        if (hasError) {

            String errorMessage;

            Log.e("geofence", "Erro ai iniciar serviço" + errorCode);

            switch (errorCode) {
                case GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE:
                    errorMessage = "GEOFENCE_NOT_AVAILABLE";
                    break;

                case GeofenceStatusCodes.GEOFENCE_TOO_MANY_GEOFENCES:
                    errorMessage = "GEOFENCE_TOO_MANY_GEOFENCES";
                    break;

                case GeofenceStatusCodes.GEOFENCE_TOO_MANY_PENDING_INTENTS:
                    errorMessage = "GEOFENCE_TOO_MANY_PENDING_INTENTS";
                    break;

                default:
                    errorMessage = "UNKNOWN_GEOFENCE_ERROR";
                    break;
            }

            Log.e("geofence", errorMessage);

            // Only the not-available status re-registers the geofences; the other errors are just
            // logged. The error does not stop processing, and the transition is still checked
            // below.
            if (errorCode == GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE) {

                Log.e("geofence", "vai registrar o Geofence novamente");
                GeofenceRegister geofenceRegister = new GeofenceRegister(26);
                geofenceRegister.register(appContext);

            }
        }

        int transicao = 0;
        Object valorTransicao = inputData.getKeyValueMap().get("geofencing_event_transition");

        // Test that a valid transition was reported
        if (valorTransicao instanceof Integer)
            transicao = (int) valorTransicao;

        // Only an entry transition does anything; exit, dwell or a missing value, which stays 0,
        // fall through to success.
        if (transicao == Geofence.GEOFENCE_TRANSITION_ENTER) {

            Log.i("geofence", "chegou no shopping");
            // Registrar evento de chegada
            Bundle params = new Bundle();
            params.putString("categoria", Analytics.sanitizeParam(appContext.getString(R.string.ga_proximidade)));
            FirebaseAnalytics.getInstance(appContext).logEvent("aproximacao_shopping_iniciado", params);

            String sessionToken = SessaoUtil.getSessionToken(appContext);

            // The worker is the request's listener, so the result comes back through the two
            // callbacks above rather than through doWork's return value.
            AlertGuestRequest imagensRequest = new AlertGuestRequest(this, tokenGcm, sessionToken);
            imagensRequest.execute();

        }

        // Success is always reported, including after a geofence error, so WorkManager never
        // retries this event.
        return Result.success();
    }

    /**
     * Uses the current notificationId, so callers increment it first; reusing an id replaces the
     * notification already shown with it. A non-null bitmap replaces the big text style with a big
     * picture carrying the same text as summary.
     */
    public void showNotification(PendingIntent pendingIntent, String messageBody, Bitmap imagemNotificacao, String channelId) {

        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Requires notificationChannels to be filled by the success callback; the list holds only
        // the general channel.
        notificationManager.createNotificationChannels(notificationChannels);

        NotificationCompat.Builder builder = createNotificationBuilder(channelId);

        builder.setContentText(messageBody);

        builder.setContentIntent(pendingIntent);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(messageBody);

        builder.setStyle(bigTextStyle);

        if (imagemNotificacao != null) {
            NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle();
            pictureStyle.bigPicture(imagemNotificacao);
            pictureStyle.setSummaryText(messageBody);
            builder.setStyle(pictureStyle);
        }

        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * Null or empty input returns null. A value that does not start with "http" is prefixed with
     * the application's base URL, so "img/a.png" becomes the base URL followed by "img/a.png".
     * Anything starting with "http", including https addresses, is returned unchanged.
     */
    public static String toAbsoluteUrl(String str) {
        if (str == null || str.isEmpty())
            return null;

        if (!str.startsWith("http"))
            str = RalratroPlazaApplication.getBaseUrl().concat(str);

        return str;
    }

    /**
     * Gives every notification the launcher icon, the app name as title and auto-cancel, so a tap
     * also dismisses it. The channel id must already be registered, or newer Android versions will
     * not show the notification.
     */
    public NotificationCompat.Builder createNotificationBuilder(String channel) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, channel);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle(appContext.getString(R.string.app_name));
        builder.setAutoCancel(true);

        // DEFAULT_ALL includes DEFAULT_LIGHTS, so this also sets FLAG_SHOW_LIGHTS
        builder.setDefaults(Notification.DEFAULT_ALL);
        return builder;
    }
}
