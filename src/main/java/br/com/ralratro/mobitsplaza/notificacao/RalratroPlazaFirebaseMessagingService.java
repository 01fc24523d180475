/*
 * Receives push messages and token refreshes and turns them into system notifications or hand-offs
 * to a marketing cloud helper. The helper is looked up by class name through reflection. A message
 * it claims is passed to its handleMessage; any other message with a data map is shown on the main
 * thread through one of three notification builders, chosen by the exibirSite and url fields. Each
 * builder pre-increments the static notificationId and uses the result as both the PendingIntent
 * request code and the notification id. A new token is registered with PushRegistrar, along with
 * favorite entities when they are enabled, and then forwarded to the helper.
 */
package br.com.ralratro.mobitsplaza.notificacao;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import br.com.ralratro.mobitsplaza.DestaquesActivity;
import br.com.ralratro.mobitsplaza.ExibirSiteActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.SplashActivity;
import br.com.ralratro.mobitsplaza.exceptions.ErroAoListarEntidadesException;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessagingService;

import broadcast.CustomerBroadcaster;

import app.mall.model.Customer;

import favoritos.EntityListLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationCompat.BigPictureStyle;
import androidx.core.app.NotificationCompat.BigTextStyle;

import push.PushRegistrar;

import com.google.firebase.messaging.RemoteMessage;

public class RalratroPlazaFirebaseMessagingService extends FirebaseMessagingService {

	/**
	 * Static, so it is shared by every service instance. It starts at 0, and the first
	 * notification gets id 1.
	 */
	public static int notificationId;
	/**
	 * Reassigned from the application's static context on every message and used by
	 * showSiteNotification for its intents and strings.
	 */
	public Context context;
	public ArrayList<NotificationChannel> notificationChannels;

	// Returns the image URL of the payload, prefixing relative paths with the base URL
	public static String getImagemUrl(Map map) {
		String imagemUrl = null;
		// Every key is scanned, so when several keys end in "imagem" or equal "mediaUrl", the last
		// one in iteration order wins.
		for (Object key : map.keySet()) {
			if (!key.toString().endsWith("imagem") && !key.toString().equals("mediaUrl")) {
				continue;
			}
			imagemUrl = map.get(key).toString();
		}
		if (imagemUrl != null && !imagemUrl.isEmpty()) {
			if (!imagemUrl.startsWith("http")) {
				return RalratroPlazaApplication.getBaseUrl().concat(imagemUrl);
			}
			return imagemUrl;
		}
		return null;
	}

	@Override
	public final void onMessageReceived(RemoteMessage remoteMessage) {
		final Map<String, String> data = remoteMessage.getData();

		context = RalratroPlazaApplication.appContext;
		notificationChannels = new ArrayList<>();
		Context appContext = getApplicationContext();
		boolean ehMarketingCloud = false;
		// If the helper class or method is absent, the exception is only logged, ehMarketingCloud
		// stays false, and the message falls through to the regular notification path.
		try {
			Class<?> marketingCloudHelper = Class.forName("br.com.ralratro.mobitsplaza.marketcloud.MarketCloudHelper");
			Method metodo = marketingCloudHelper.getMethod("isMarketingCloudPush", RemoteMessage.class);
			Object instance = CustomerBroadcaster.getInstance(appContext);
			Customer customer = new Customer(appContext);
			CustomerBroadcaster.onCustomerSaved(customer, appContext);
			Object result = metodo.invoke(instance, remoteMessage);
			// Any non-Boolean result, including null, leaves the push treated as a regular one.
			if(result instanceof Boolean){
			    ehMarketingCloud = (boolean) result;
            }
		} catch (NullPointerException | ClassNotFoundException | IllegalAccessException | InvocationTargetException | NoSuchMethodException exception) {
			Log.e("MARKETCLOUD", "ERROR", exception);
		}

		// Marketing cloud pushes are recorded in analytics with the marketing cloud category and
		// then handled entirely by the helper; no notification is built here.
		if (ehMarketingCloud) {
			Bundle bundle = new Bundle();
			bundle.putString("categoria", context.getString(R.string.ga_marketing_cloud));
			FirebaseAnalytics.getInstance(context).logEvent(bundle, "abrir_notificacao");
			Context appCOntext = getApplicationContext();
			try {
				Class<?> marketingCloudHelper = Class.forName("br.com.ralratro.mobitsplaza.marketcloud.MarketCloudHelper");
				Method metodo = marketingCloudHelper.getMethod("handleMessage", RemoteMessage.class);
				Object instance = CustomerBroadcaster.getInstance(appCOntext);
				Customer customer = new Customer(appCOntext);
				CustomerBroadcaster.onCustomerSaved(customer, appCOntext);
				metodo.invoke(instance, remoteMessage);
			} catch (NullPointerException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else if (data != null) {
			// The work is posted to the main looper so the notifications are built on the main
			// thread. The lambda captures the final data map.
			Handler mHandler = new Handler(getApplication().getApplicationContext().getMainLooper());
			mHandler.post(() -> {
				String exibirSite = data.get("exibirSite");
				String texto = data.get("texto");
				String url = data.get("url");
				// Routing: when exibirSite is "true", a non-empty url opens the in-app site screen
				// and an empty one opens the fixed address in a viewer. When it is not "true", a
				// non-empty url opens in a viewer; otherwise the highlights screen opens. For
				// example, exibirSite "false" with url "" shows the highlights notification.
				if ("true".equals(exibirSite)) {
					if (url != null && !url.isEmpty()) {
						showSiteNotification(context, texto, url);
					} else {
						showUrlNotification(RalratroPlazaFirebaseMessagingService.this, texto, "https://www.app.example/");
					}
				} else if (url != null && !url.isEmpty()) {
					showUrlNotification(RalratroPlazaFirebaseMessagingService.this, texto, url);
				} else {
					showDestaquesNotification(RalratroPlazaFirebaseMessagingService.this, texto);
				}
			});
		}
	}

	@Override
	public final void onNewToken(String token) {
		// Push registration uses the token the application holds, while the token passed in goes
		// only to the marketing cloud helper below.
		String s = RalratroPlazaApplication.getGcmToken(this);

		// Stays null when favorites are disabled, and is reset to null if listing fails, so the
		// registrar gets null rather than an empty list in those cases.
		ArrayList entities = null;
		if (RalratroPlazaApplication.isFavoritosHabilitado()) {
			entities = new ArrayList<>();
			EntityListLoader entitiesLoader = new EntityListLoader(getApplicationContext());
			try {
				entities.addAll(entitiesLoader.listar());
			} catch (ErroAoListarEntidadesException e) {
				e.printStackTrace();
				entities = null;
			}
		}

		PushRegistrar.register(s, SessaoUtil.getSessionToken(this), entities);

		Context appContext = RalratroPlazaApplication.appContext;
		try {
			Class<?> marketingCloudHelper = Class.forName("br.com.ralratro.mobitsplaza.marketcloud.MarketCloudHelper");
			Method metodo = marketingCloudHelper.getMethod("atualizarToken", String.class);
			Object instance = CustomerBroadcaster.getInstance(appContext);
			Customer customer = new Customer(appContext);
			CustomerBroadcaster.onCustomerSaved(customer, appContext);
			metodo.invoke(instance, token);
		} catch (NullPointerException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The big-text style is replaced by the big-picture style only when an image is given. The
	 * notification reuses the id the caller just took from notificationId.
	 */
	public final void showNotification(PendingIntent hist, String message, Bitmap imagem, String channelId) {
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		notificationManager.createNotificationChannels(notificationChannels);

		NotificationCompat.Builder notificationBuilder = createNotificationBuilder(channelId);

		notificationBuilder.setContentText(message);
		notificationBuilder.setContentIntent(hist);

		BigTextStyle bigStyle = new BigTextStyle();
		bigStyle.bigText(message);
		notificationBuilder.setStyle(bigStyle);

		if (imagem != null) {
			BigPictureStyle bigPictureStyle = new BigPictureStyle();
			bigPictureStyle.bigPicture(imagem);
			bigPictureStyle.setSummaryText(message);
			notificationBuilder.setStyle(bigPictureStyle);
		}

		notificationManager.notify(notificationId, notificationBuilder.build());
	}

	public final void showSiteNotification(Context context, String message, String url) {
		// The activity classes come from the application's screen registry, so the screens opened
		// here follow whatever that registry resolves.
		Class notificationActivityClass = RalratroPlazaApplication.screenRegistry.resolve(ExibirSiteActivity.class).getClass();
		final Intent intent = new Intent(context, notificationActivityClass);
		intent.putExtra("url", url);
		intent.putExtra("veioDePush", true);
		intent.putExtra("textoNotificacao", message);


		// getActivities treats the last intent as the visible screen and the earlier ones as its
		// back stack, so back from the site screen returns to highlights.
		ArrayList<Intent> stackIntents = new ArrayList<>();

		Intent notificationIntent = new Intent(context, RalratroPlazaApplication.screenRegistry.resolve(DestaquesActivity.class).getClass());
		stackIntents.add(notificationIntent);

		stackIntents.add(intent);

		int id = ++notificationId;
		if (stackIntents.isEmpty()) {
			throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
		}
		Intent[] intentArray = stackIntents.toArray(new Intent[0]);
		// Start this first activity as a new task
		intentArray[0] = new Intent(intentArray[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); //Get a shallow copy of the intent, and re-add the required flags
		// A distinct request code per notification keeps FLAG_UPDATE_CURRENT from overwriting the
		// intents of an earlier notification that is still pending. FLAG_IMMUTABLE satisfies the
		// mutability flag that recent Android versions require.
		PendingIntent pendingIntent = PendingIntent.getActivities(this, id, intentArray, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, null);

		showNotification(pendingIntent, message, null, context.getString(R.string.id_channel_geral));
	}

	public final void showUrlNotification(Context context, String message, String url) {
		// The url is opened with ACTION_VIEW, so any app that handles it, such as a browser, shows
		// it on top of the splash screen.
		final Intent urlIntent = new Intent(Intent.ACTION_VIEW,
										 Uri.parse(url));

		ArrayList<Intent> stackIntents = new ArrayList<>();

		// The splash screen carries the push flag and text, so the app knows it was opened from a
		// notification when the user backs out of the url.
		Intent notificationIntent = new Intent(context, SplashActivity.class);
		notificationIntent.putExtra("veioDePush", true);
		notificationIntent.putExtra("textoNotificacao", message);
		stackIntents.add(notificationIntent);

		stackIntents.add(urlIntent);

		int id = ++notificationId;
		if (stackIntents.isEmpty()) {
			throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
		}
		Intent[] intentArray = stackIntents.toArray(new Intent[0]);
		// Start this first activity as a new task
		intentArray[0] = new Intent(intentArray[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK); //Get a shallow copy of the intent, and re-add the required flags
		PendingIntent pendingIntent = PendingIntent.getActivities(this, id, intentArray, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE, null);

		showNotification(pendingIntent, message, null, context.getString(R.string.id_channel_geral));
	}

	public final void showDestaquesNotification(Context context, String message) {
		// Unlike the other builders, this one uses a single intent. CLEAR_TOP with SINGLE_TOP
		// reuses an existing highlights screen instead of stacking a new one.
		Intent notificationIntent = new Intent(context, RalratroPlazaApplication.screenRegistry.resolve(DestaquesActivity.class).getClass());
		notificationIntent.putExtra("veioDePush", true);
		notificationIntent.putExtra("textoNotificacao", message);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The increment in this argument runs before notify below, so the request code and the
		// notification id hold the same value.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, ++notificationId, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// Builds the notification here rather than through showNotification, with the same steps
		// minus the image check.
		NotificationCompat.Builder notificationBuilder = createNotificationBuilder(context.getString(R.string.id_channel_geral));

		notificationBuilder.setContentText(message);
		notificationBuilder.setContentIntent(pendingIntent);

		BigTextStyle bigStyle = new BigTextStyle();
		bigStyle.bigText(message);
		notificationBuilder.setStyle(bigStyle);

		final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		notificationManager.createNotificationChannels(notificationChannels);

		notificationManager.notify(notificationId, notificationBuilder.build());
	}

	/**
	 * Holds the settings shared by every notification: app name as title, removal when tapped, and
	 * the default sound, vibration and lights.
	 */
	public final NotificationCompat.Builder createNotificationBuilder(String channelId) {
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);

		// notification small icon drawable
		notificationBuilder.setSmallIcon(2131231258);

		notificationBuilder.setContentTitle(getString(R.string.app_name));
		notificationBuilder.setAutoCancel(true);

		notificationBuilder.setDefaults(Notification.DEFAULT_ALL);

		return notificationBuilder;
	}
}
