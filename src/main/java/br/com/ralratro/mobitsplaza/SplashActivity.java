/*
 * Runs the launch screen. It either plays the logo animation or, when none runs, sends the account
 * and config requests. It then lets the user into the app only past a forced or recommended
 * update, acceptance of the terms, a database that opens for writing, at least 100,000,000 free
 * bytes and the location and notification permissions. Request results come back through the
 * ConexaoListener callbacks, the terms screen through onActivityResult with code 6, and permission
 * answers through onRequestPermissionsResult with codes 1 to 3. The paths that let the user in end
 * by calling checkPlayServicesAndPush and then openHomeWithDynamicLink, which builds the navigator
 * back stack that the deep-link methods add detail screens to.
 */
package br.com.ralratro.mobitsplaza;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.StatFs;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import br.com.ralratro.mobitsplaza.exceptions.ErroAoListarEntidadesException;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.mall.model.AppConfig;
import app.mall.model.Customer;
import app.mall.model.Espetaculo;
import app.mall.model.Event;
import app.mall.model.Filme;
import app.mall.model.Offer;
import app.mall.model.Promotion;

import app.request.AccountMeRequest;
import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.ConfigRequest;

import app.utils.CardPreferences;
import app.utils.IntentLauncher;

import app.ui2.AnalyticsClickListener;
import app.ui2.BaseActivity;
import app.ui2.SplashAnimationListener;
import app.ui2.SplashDeepLinkCallback;
import app.ui2.SplashDialogListener;
import app.ui2.SplashPermissionListener;
import app.ui2.SplashRouter;

import database.DatabaseHelper;
import favoritos.EntityListLoader;

import push.PushRegistrar;

import sessao.SessaoUtil;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import com.google.android.gms.common.GoogleApiAvailability;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.app.NotificationCompat;

import com.google.firebase.FirebaseApp;

import androidx.core.content.ContextCompat;

import org.json.JSONException;
import org.json.JSONObject;

import geofence.GeofenceRegister;

public class SplashActivity extends BaseActivity implements ConexaoListener {

	public static final int DEFAULT_CODE = 0;
	/**
	 * Back stack of screens to launch. openHomeWithDynamicLink replaces it with a fresh builder
	 * whose first entry is the highlights screen, and each open...DeepLink method appends one
	 * detail intent after that entry.
	 */
	public TaskStackBuilder navigator = TaskStackBuilder.create(this);
	/**
	 * Read in onCreate from the extra that showBackgroundLocationNotification puts on its own
	 * intent. When true, checkStartupRequirements skips the background-notice branches and the
	 * final usage dialog.
	 */
	public boolean fromLocationPush;
	/**
	 * Set to false by openHomeWithDynamicLink each time it rebuilds the stack.
	 */
	public boolean linkPending;
	/**
	 * Held so onDestroy can cancel it; conexaoRetornouComSucesso tells the two requests apart by
	 * their type.
	 */
	public ConfigRequest versionRequest;
	public AccountMeRequest termRequest;
	/**
	 * Config from the last successful ConfigRequest. Its "versao" JSON object supplies the
	 * recommended version and both dialog messages.
	 */
	public AppConfig versionInfo;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		// Desativa o modo noturno e reaplica o tema nas telas abertas
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

		//Animação
		boolean animou = false;
		// The animation and the view are looked up by name. getIdentifier returns 0 when no such
		// resource exists, so builds without the logo animation go straight to the requests below.
		int resID = getResources().getIdentifier("animation_logo_splash", "anim", getPackageName());
		if (resID > 0) {
			Animation animation = AnimationUtils.loadAnimation(this, resID);
			View v = findViewById(getResources().getIdentifier("logo_splash", "id", getPackageName()));
			if (v != null) {
				v.startAnimation(animation);
				// The listener receives this activity, and animou then keeps the requests below
				// from being sent from here.
				animation.setAnimationListener(new SplashAnimationListener(this));
				animou = true;
			}
		}

		//Versão
		if (!animou) {
			if (SessaoUtil.isLoggedIn(this)) {
				termRequest = new AccountMeRequest(this, SessaoUtil.getSessionToken(this));
				termRequest.execute();

				// Move o cartão salvo globalmente para as preferências do cliente
				char[] chars = CardPreferences.HEX_DIGITS;
				// Moves a card from the shared "CARTAO" file into a file named after the
				// customer's uuid. The shared file is cleared first, so later launches find it
				// empty and skip this block.
				SharedPreferences cartaoPreferences = getSharedPreferences("CARTAO", Context.MODE_PRIVATE);
				String cartaoCriptografado = cartaoPreferences.getString("CARTAOCRIPTOGRAFADO", "");
				if (!cartaoCriptografado.isEmpty()) {
					String cartaoMascarado = cartaoPreferences.getString("CARTAOMASCARADO", "");
					String bandeiraCartao = cartaoPreferences.getString("BANDEIRACARTAO", "");
					cartaoPreferences.edit().clear().apply();

					SharedPreferences clientePreferences = getSharedPreferences("cliente", Context.MODE_PRIVATE);
					JSONObject clienteJson;
					// A missing or malformed stored customer becomes an empty object. A missing
					// uuid leaves uuid empty, so the target file name is the prefix with nothing
					// appended.
					try {
						clienteJson = new JSONObject(clientePreferences.getString("cliente_objeto", ""));
					} catch (JSONException e) {
						clienteJson = new JSONObject();
					}

					String uuid = "";
					try {
						uuid = clienteJson.getString("uuid");
					} catch (JSONException e) {
					}

					SharedPreferences cartaoClientePreferences = getSharedPreferences("CARTAOWPS" + uuid, Context.MODE_PRIVATE);
					// A card already stored for this customer is kept. The migrated values are
					// then lost, because the shared file was cleared above.
					if (cartaoClientePreferences.getString("CARTAOCRIPTOGRAFADO", "").isEmpty()) {
						SharedPreferences.Editor editor = cartaoClientePreferences.edit();
						editor.putString("CARTAOCRIPTOGRAFADO", cartaoCriptografado);
						editor.putString("CARTAOMASCARADO", cartaoMascarado);
						editor.putString("BANDEIRACARTAO", bandeiraCartao);
						editor.apply();
					}
				}
			}

			// Sent with whatever session token exists, logged in or not; its result drives the
			// update check in conexaoRetornouComSucesso.
			versionRequest = new ConfigRequest(this, SessaoUtil.getSessionToken(this));
			versionRequest.execute();
		}

		//Permissão de localização
		Intent i = getIntent();
		if (i != null) {
			fromLocationPush = i.getBooleanExtra("veioDePushLocalizacao", false);

			// Request code 2 is answered in the second case of onRequestPermissionsResult. The
			// test is strictly above Q, so devices on Q itself do not ask here.
			if (fromLocationPush && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
				requestPermissions(new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 2);
			}
		}

		//Mostrar notificações para liberar localização em segundo plano se necessário
		CharSequence name = getString(R.string.channel_nome_notificacao_push_localizacao);
		String description = getString(R.string.channel_descricao_notificacao_push_localizacao);
		int importance = NotificationManager.IMPORTANCE_HIGH;
		// Creates the channel that showBackgroundLocationNotification posts to, on every launch
		// and before any notice can be sent.
		NotificationChannel channel = new NotificationChannel(getString(R.string.channel_id_notificacao_push_localizacao), name, importance);
		channel.setDescription(description);
		NotificationManager notificationManager = getSystemService(NotificationManager.class);
		notificationManager.createNotificationChannel(channel);
	}

	@Override
	public final void onDestroy() {
		// Cancels each request still held and clears the field before the superclass tears the
		// activity down.
		if (versionRequest != null) {
			versionRequest.cancel();
			versionRequest = null;
		}

		if (termRequest != null) {
			termRequest.cancel();
			termRequest = null;
		}

		super.onDestroy();
	}

	/**
	 * An account result is only saved. A config result chooses between an update dialog, the terms
	 * screen and the startup checks.
	 */
	@Override
	public final void conexaoRetornouComSucesso(BaseRequest requisicao) {
		if (requisicao instanceof AccountMeRequest) {
			// Atualizando dados do cliente
			((Customer) requisicao.getResult()).save(this);
		} else if (requisicao instanceof ConfigRequest) {
			versionInfo = (AppConfig) requisicao.getResult();
			// A newer required version forces the update. Only when it does not is
			// config.versao.recomendada checked, and a null, missing or unreadable value is
			// treated as empty.
			boolean updateDisponivel = IntentLauncher.isUpdateAvailable(versionInfo.getVersionRequired());

			if (!updateDisponivel) {
				String versaoRecomendada;
				try {
					if (!versionInfo.config.getJSONObject("versao").isNull("recomendada")) {
						versaoRecomendada = versionInfo.config.getJSONObject("versao").getString("recomendada");
					} else {
						versaoRecomendada = "";
					}
				} catch (JSONException e) {
					versaoRecomendada = "";
				}

				// For example, with no forced update but isUpdateAvailable true for the
				// recommended version, updateDisponivel becomes true and the dialog below gets a
				// cancel button.
				if (IntentLauncher.isUpdateAvailable(versaoRecomendada)) {
					updateDisponivel = true;
				}
			}

			if (updateDisponivel) {
				final IntentLauncher intentLauncher = new IntentLauncher(this);
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.titulo_alerta_versao);
				builder.setCancelable(false);
				// The positive button gets no listener here. Its listener is set on the shown
				// dialog's button below, and a listener set that way keeps the tap from closing
				// the dialog on its own.
				builder.setPositiveButton(R.string.atualizar_versao, null);
				String mensagem = "";
				// The required check is repeated to pick the kind of dialog. A recommended update
				// gets a cancel button handled by SplashDialogListener with code 3; a required one
				// gets none, so there is no way past it.
				if (!IntentLauncher.isUpdateAvailable(versionInfo.getVersionRequired())) {
					// Atualização recomendada: pode ser adiada
					try {
						if (!versionInfo.config.getJSONObject("versao").isNull("mensagem_recomendada")) {
							mensagem = versionInfo.config.getJSONObject("versao").getString("mensagem_recomendada");
						}
					} catch (JSONException e) {
					}
					builder.setMessage(mensagem);
					builder.setNegativeButton(R.string.cancelar, new SplashDialogListener(this, 3));
				} else {
					try {
						if (!versionInfo.config.getJSONObject("versao").isNull("mensagem_obrigatoria")) {
							mensagem = versionInfo.config.getJSONObject("versao").getString("mensagem_obrigatoria");
						}
					} catch (JSONException e) {
					}
					builder.setMessage(mensagem);
				}
				// getButton only returns the button after show, so the listener is attached after
				// d.show().
				AlertDialog d = builder.create();
				d.show();
				d.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new AnalyticsClickListener(this, 2, intentLauncher));
			} else if (!showTermsIfNotAccepted()) {
				checkStartupRequirements();
			}
		}
	}

	@Override
	public final void conexaoRetornouComErro(BaseRequest requisicao) {
		// Falha do cliente que não seja o código -1000 encerra a sessão
		if (requisicao instanceof AccountMeRequest) {
			if (requisicao.error.errorCode != -1000) {
				SessaoUtil.clearSession(this);
			}
			// Returning here means an account failure never starts the startup checks; those wait
			// for the config response.
			return;
		}

		// Any other failed request, such as the config one, still runs the checks, so the app
		// opens without version information.
		checkStartupRequirements();
	}

	/**
	 * Builds a coupon from the link, with "cf" going into hours and "ccv" into key, and both must
	 * be non-empty. Example: cf=fidelidade&ccv=X adds the screen only when loyalty and coupons are
	 * both enabled, while cf=other&ccv=X needs only the single coupon flag. Any other link adds
	 * nothing.
	 */
	public final void openCouponDeepLink(Uri uri) {
		Offer cupom = new Offer();
		cupom.hours = uri.getQueryParameter("cf");
		String codigo = uri.getQueryParameter("ccv");
		cupom.key = codigo;
		boolean linkValido = codigo != null && !codigo.isEmpty()
				&& cupom.hours != null && !cupom.hours.isEmpty();

		// && binds tighter than ||, so this reads as a loyalty coupon with both loyalty flags, or
		// any other kind with the coupon flag.
		if (linkValido && ((cupom.hours.equals("fidelidade")
				&& RalratroPlazaApplication.possuiFidelidade()
				&& RalratroPlazaApplication.isCuponsHabilitados())
				|| RalratroPlazaApplication.isCupomHabilitado() && !cupom.hours.equals("fidelidade"))) {
			Intent detalhesIntent = new Intent(getBaseContext(),
					RalratroPlazaApplication.screenRegistry.resolve(VerCupomActivity.class).getClass());
			detalhesIntent.putExtra("cupom", cupom);
			// CLEAR_TOP with SINGLE_TOP reuses a running instance of the screen instead of
			// stacking a second one; veioDeDeep marks the launch as coming from a link.
			detalhesIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			detalhesIntent.putExtra("veioDeDeep", true);
			navigator.addNextIntent(detalhesIntent);
		}
	}

	/**
	 * Only a numeric "ccv" is used. A missing or non-numeric value makes parseInt throw and
	 * nothing is added: ccv=12 opens show 12, while ccv=abc adds nothing.
	 */
	public final void openShowDeepLink(Uri uri) {
		Espetaculo espetaculo = new Espetaculo();
		try {
			espetaculo.id = Integer.parseInt(uri.getQueryParameter("ccv"));
		} catch (NumberFormatException e) {
			return;
		}
		Intent detalhesIntent = new Intent(getBaseContext(),
				RalratroPlazaApplication.screenRegistry.resolve(EspetaculoActivity.class).getClass());
		detalhesIntent.putExtra("espetaculo", espetaculo);
		detalhesIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		detalhesIntent.putExtra("veioDeDeep", true);
		navigator.addNextIntent(detalhesIntent);
	}

	/**
	 * Unlike the show link, ccv is taken as raw text with no check, so a missing parameter still
	 * adds the screen with a null codigo.
	 */
	public final void openEventDeepLink(Uri uri) {
		Event evento = new Event();
		evento.codigo = uri.getQueryParameter("ccv");
		Intent detalhesIntent = new Intent(getBaseContext(),
				RalratroPlazaApplication.screenRegistry.resolve(EventoActivity.class).getClass());
		detalhesIntent.putExtra("evento", evento);
		detalhesIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		detalhesIntent.putExtra("veioDeDeep", true);
		navigator.addNextIntent(detalhesIntent);
	}

	/**
	 * Same as the event link: key is the raw ccv, possibly null, and the screen is always added.
	 */
	public final void openMovieDeepLink(Uri uri) {
		Filme filme = new Filme();
		filme.key = uri.getQueryParameter("ccv");
		Intent filmeIntent = new Intent(getBaseContext(),
				RalratroPlazaApplication.screenRegistry.resolve(FilmeActivity.class).getClass());
		filmeIntent.putExtra("filme", filme);
		filmeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		filmeIntent.putExtra("veioDeDeep", true);
		navigator.addNextIntent(filmeIntent);
	}

	/**
	 * Adds the promotion screen with key taken from ccv, unchecked.
	 */
	public final void openPromotionDeepLink(Uri uri) {
		Promotion promocao = new Promotion();
		promocao.key = uri.getQueryParameter("ccv");
		// A missing "ep" parameter gives false. easyPromo is true only for the exact value
		// "1".
		promocao.easyPromo = "1".equals(uri.getQueryParameter("ep"));
		Intent promocaoIntent = new Intent(getBaseContext(),
				RalratroPlazaApplication.screenRegistry.resolve(PromocaoActivity.class).getClass());
		promocaoIntent.putExtra("promocao", promocao);
		promocaoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		promocaoIntent.putExtra("veioDeDeep", true);
		navigator.addNextIntent(promocaoIntent);
	}

	/**
	 * Posts only when the system says a rationale for background location should be shown. A tap
	 * restarts this activity in a new task with veioDePushLocalizacao set, which makes onCreate
	 * request background location with code 2.
	 */
	public final void showBackgroundLocationNotification() {
		if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
			return;

		Intent settingsIntent = new Intent(this, SplashActivity.class);
		settingsIntent.putExtra("veioDePushLocalizacao", true);

		// The package URI is carried as data, but the intent still targets this activity.
		settingsIntent.setData(Uri.fromParts("package", getPackageName(), null));

		settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// FLAG_IMMUTABLE keeps the receiver of the pending intent from changing the wrapped
		// intent.
		PendingIntent settingsPendingIntent = PendingIntent.getActivity(this, 0, settingsIntent, PendingIntent.FLAG_IMMUTABLE);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getString(R.string.channel_id_notificacao_push_localizacao));
		builder.setSmallIcon(R.drawable.ic_notification_black_24dp);
		builder.setContentTitle(getString(R.string.titulo_uso_localizacao_background));
		// The same formatted message fills both the collapsed text and the expanded big-text
		// style.
		builder.setContentText(String.format(getString(R.string.mensagem_uso_localizacao_background)
				, getString(R.string.nome_extenso_shopping)));
		NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
		style.bigText(String.format(getString(R.string.mensagem_uso_localizacao_background)
				, getString(R.string.nome_extenso_shopping)));
		builder.setStyle(style);
		// Prioridade alta
		builder.setPriority(NotificationCompat.PRIORITY_HIGH);
		builder.setContentIntent(settingsPendingIntent);
		builder.setAutoCancel(true);

		NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);

		// Fixed id 5, so a second call replaces the earlier notification instead of adding
		// another.
		notificationManagerCompat.notify(5, builder.build());
	}

	/**
	 * True only when every location permission that matters at this API level would show a
	 * rationale: fine, coarse and background from S, fine and background from Q, fine alone before
	 * that. A single false makes it false, and callers then store do-not-ask.
	 */
	public final boolean shouldShowLocationRationale() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			return ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) &&
					shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION) &&
					shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			return ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION) &&
					shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
		} else {
			return ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
		}
	}

	/**
	 * Rebuilds the stack around the highlights screen, then asks Firebase Dynamic Links for a link
	 * carried by the launch intent. All three listeners are bound to this activity, so they are
	 * dropped once it stops.
	 */
	public final void openHomeWithDynamicLink() {
		linkPending = false;
		// A new builder each call keeps intents from an earlier call out of the stack.
		navigator = TaskStackBuilder.create(this);
		Context baseContext = getBaseContext();
		Intent destaquesIntent = new Intent(baseContext,
				RalratroPlazaApplication.screenRegistry.resolve(DestaquesActivity.class).getClass());
		destaquesIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		navigator.addNextIntent(destaquesIntent);

		// Busca o link dinâmico recebido pelo Firebase
		Task<PendingDynamicLinkData> task = FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent());

		task.addOnSuccessListener(this, new SplashDeepLinkCallback(this));
		task.addOnFailureListener(this, new SplashDeepLinkCallback(this));
		SplashRouter router = new SplashRouter(this, 5, destaquesIntent);
		task.addOnCompleteListener(this, router);
	}

	/**
	 * Any non-zero availability result stops push setup. The listed codes get the library's
	 * resolution dialog with request code 9000, which onActivityResult here does not handle, and
	 * all other codes are only logged.
	 */
	public final void checkPlayServicesAndPush() {
		// Verificar se o dispositivo possui Google Play Services instalado
		GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
		int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
		boolean playServicesDisponivel = true;
		if (resultCode != 0) {
			if (resultCode == 1 || resultCode == 2 || resultCode == 3 || resultCode == 9) {
				googleApiAvailability.getErrorDialog(this, resultCode, 9000, null).show();
			} else {
				Log.i(getClass().getSimpleName(), "Este dispositivo não é suportado.");
			}
			playServicesDisponivel = false;
		}

		if (playServicesDisponivel) {
			// Without a stored token, one is fetched from Firebase Messaging and handed to the
			// listener. With a token, the device is registered for push along with the session and
			// favourite entities, and geofences are registered.
			if (RalratroPlazaApplication.getGcmToken(this) == null) {
				// Chamar Firebase Messaging pra gerar o token
				Task<String> tokenTask = FirebaseMessaging.getInstance().getToken();
				tokenTask.addOnCompleteListener(new s.PushTokenListener(21, this));
			} else {
				String mToken = RalratroPlazaApplication.getGcmToken(this);
				// May be null when favourites are off or fail to load, and PushRegistrar receives
				// that null as it is.
				ArrayList listaEntidades = loadEntityList();

				PushRegistrar.register(mToken, SessaoUtil.getSessionToken(this), listaEntidades);

				new GeofenceRegister(26).register(this);
			}
		}
	}

	/**
	 * Returns the favourite entities when favourites are enabled and listing succeeds. It returns
	 * null, not an empty list, when favourites are off or listing throws.
	 */
	public final ArrayList loadEntityList() {
		ArrayList listaEntidades = new ArrayList<>();

		if (RalratroPlazaApplication.isFavoritosHabilitado()) {
			EntityListLoader entidadesFavoritasController = new EntityListLoader(getApplicationContext());
			try {
				listaEntidades.addAll(entidadesFavoritasController.listar());
				return listaEntidades;
			} catch (ErroAoListarEntidadesException e) {
				e.printStackTrace();
				return null;
			}
		}

		return null;
	}

	/**
	 * Explains location use before asking. On API 33 and later the message also covers
	 * notifications when that permission is missing. The buttons go to SplashPermissionListener
	 * with code 1 to enable and code 2 for later, and the dialog cannot be dismissed any other
	 * way.
	 */
	public final void showLocationUsageDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(R.string.titulo_uso_localizacao);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
				ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
			alert.setMessage(getString(R.string.mensagem_uso_localizacao_e_notificacao
					, getString(R.string.nome_extenso_shopping)));
		} else {
			alert.setMessage(getString(R.string.mensagem_uso_localizacao
					, getString(R.string.nome_extenso_shopping)));
		}
		alert.setCancelable(false);

		alert.setPositiveButton(R.string.alerta_uso_localizacao_ativar, new SplashPermissionListener(this, 1));
		alert.setNegativeButton(R.string.mais_tarde, new SplashPermissionListener(this, 2));
		alert.show();
	}

	/**
	 * The first matching case sets the wording: notifications missing on 33 and later, else the
	 * precise-location wording on S and later, else the plain one. OK goes to
	 * SplashPermissionListener with code 0.
	 */
	public final void showPermissionDeniedAlert() {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
				ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
			alert.setTitle(R.string.titulo_permissoes_negadas);
			alert.setMessage(getString(R.string.mensagem_permissao_localizacao_e_notificacao_negada
					, getString(R.string.nome_extenso_shopping)));
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			alert.setTitle(R.string.titulo_permissao_localizacao_exata_negada);
			alert.setMessage(getString(R.string.mensagem_permissao_localizacao_negada
					, getString(R.string.nome_extenso_shopping)));
		} else {
			alert.setTitle(R.string.titulo_permissao_localizacao_negada);
			alert.setMessage(getString(R.string.mensagem_permissao_localizacao_negada
					, getString(R.string.nome_extenso_shopping)));
		}
		alert.setPositiveButton(R.string.ok, new SplashPermissionListener(this, 0));
		alert.setCancelable(false);
		alert.show();
	}

	/**
	 * Returns true only after starting the terms screen with request code 6. A missing, malformed
	 * or non-boolean termo_aceito counts as not accepted, and a logged-out user always gets false.
	 */
	public final boolean showTermsIfNotAccepted() {
		if (SessaoUtil.isLoggedIn(this)) {
			JSONObject clienteJson;
			SharedPreferences preferences = getSharedPreferences("cliente", Context.MODE_PRIVATE);
			try {
				clienteJson = new JSONObject(preferences.getString("cliente_objeto", ""));
			} catch (JSONException e) {
				clienteJson = new JSONObject();
			}

			boolean isTermoAceito = false;
			try {
				isTermoAceito = clienteJson.getBoolean("termo_aceito");
			} catch (JSONException e) {
			}

			if (!isTermoAceito) {
				Intent i = new Intent(getApplicationContext(),
						RalratroPlazaApplication.screenRegistry.resolve(TermoDeUsoRalratroPlazaActivity.class).getClass());
				i.putExtra("aceitar_termo", true);
				startActivityForResult(i, 6);
				return true;
			}
		}
		return false;
	}

	/**
	 * commit writes synchronously, so the next run of checkStartupRequirements reads the new
	 * value.
	 */
	public final void setDoNotAskLocationAgain(boolean doNotAskLocationAgain) {
		SharedPreferences preferences = getSharedPreferences(getString(R.string.shared_pref_prefix), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean("naoPedirPermissaoLocalizacaoNovamente", doNotAskLocationAgain);
		editor.commit();
	}

	/**
	 * Only code 6 from the terms screen is handled. Any result but RESULT_OK, such as backing out,
	 * clears the session, and the checks continue either way.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 6) {
			if (resultCode != RESULT_OK) {
				SessaoUtil.clearSession(this);
			}

			// Depois do termo de uso, testar se a localização deve ser pedida
			checkStartupRequirements();
		}
	}

	/**
	 * Runs three gates in order, each only if the one before passed: the database helper exists
	 * and opens for writing, enough storage is free, then the permission state. The last gate
	 * decides between entering the app, posting the background notice or showing the usage dialog.
	 * A failed gate shows a non-cancelable dialog whose SplashDialogListener code is 1 for no
	 * helper, 2 for a failed open and 0 for low space.
	 */
	public final void checkStartupRequirements() {
		SQLiteOpenHelper db = DatabaseHelper.getInstance(getApplicationContext());
		boolean requirementDatabaseUpdated = false;
		if (db == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.erro);
			builder.setMessage(R.string.erro_criar_banco_dados);
			builder.setPositiveButton(R.string.ok, new SplashDialogListener(this, 1));
			builder.setCancelable(false);
			builder.show();
		} else {
			// Testar se o banco abre
			try {
				db.getWritableDatabase();
				requirementDatabaseUpdated = true;
			} catch (SQLException e) {
				e.printStackTrace();

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.erro_criar_banco_dados);
				builder.setPositiveButton(R.string.ok, new SplashDialogListener(this, 2));
				builder.setCancelable(false);
				builder.show();
				requirementDatabaseUpdated = false;
			}
		}

		boolean requirementStorageUpdated = false;
		if (requirementDatabaseUpdated) {
			// Verificar armazenamento interno
			// Caso restem menos de 100 Mb
			StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
			// Example: 4096-byte blocks with 20,000 available give 81,920,000 bytes, under the
			// 100,000,000 limit, so the low-space dialog shows and the permission step is skipped.
			long availableBytes = stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
			long minimumBytes = 100 * 1000000;
			if (availableBytes >= minimumBytes)
				requirementStorageUpdated = true;
			else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.erro_pouco_espaco_titulo);
				builder.setMessage(R.string.erro_pouco_espaco_mensagem);
				builder.setPositiveButton(R.string.ok, new SplashDialogListener(this, 0));
				builder.setCancelable(false);
				builder.show();
			}
		}

		if (requirementStorageUpdated) {
			SharedPreferences preferences = getSharedPreferences(getString(R.string.shared_pref_prefix), Context.MODE_PRIVATE);
			boolean alreadyHasPermission;
			// alreadyHasPermission means every permission offered at this API level is granted:
			// notifications and all three location ones from 33, the three location ones from S,
			// fine and background from Q, and fine alone before that.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				alreadyHasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
						PackageManager.PERMISSION_GRANTED &&
						ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
								PackageManager.PERMISSION_GRANTED &&
						ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
								PackageManager.PERMISSION_GRANTED &&
						ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
								PackageManager.PERMISSION_GRANTED;
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				alreadyHasPermission =
						ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
								PackageManager.PERMISSION_GRANTED &&
						ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
								PackageManager.PERMISSION_GRANTED &&
						ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
								PackageManager.PERMISSION_GRANTED;
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				alreadyHasPermission =
						ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
								PackageManager.PERMISSION_GRANTED &&
						ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
								PackageManager.PERMISSION_GRANTED;
			} else {
				alreadyHasPermission =
						ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
								PackageManager.PERMISSION_GRANTED;
			}

			if (alreadyHasPermission) {
				setDoNotAskLocationAgain(false);
				checkPlayServicesAndPush();
				openHomeWithDynamicLink();
			} else if (preferences.getBoolean("naoPedirPermissaoLocalizacaoNovamente", false)) {
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					setDoNotAskLocationAgain(false);

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
						showBackgroundLocationNotification();
					}
				} else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					showLocationUsageDialog();
					return;
				} else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					setDoNotAskLocationAgain(false);
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
						ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED &&
						!preferences.getBoolean("pediuPermissaoLocalizacaoAnteriormente", false)) {
					showLocationUsageDialog();
					return;
				}

				checkPlayServicesAndPush();
				openHomeWithDynamicLink();
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
					ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
							== PackageManager.PERMISSION_GRANTED &&
					ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
							== PackageManager.PERMISSION_GRANTED &&
					ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
							!= PackageManager.PERMISSION_GRANTED) {
				// On 33 and later, with both location grants but no notification permission, only
				// the dialog is shown and the app is not entered yet.
				showLocationUsageDialog();
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
					ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
							== PackageManager.PERMISSION_GRANTED &&
					ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
							== PackageManager.PERMISSION_GRANTED &&
					ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
							!= PackageManager.PERMISSION_GRANTED && !fromLocationPush) {
				// On S and later, with fine and coarse granted but no background, the notice is
				// posted and the app opens; this branch is skipped when the launch came from that
				// notice.
				showBackgroundLocationNotification();

				checkPlayServicesAndPush();
				openHomeWithDynamicLink();
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
					ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
							== PackageManager.PERMISSION_GRANTED &&
					ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
							!= PackageManager.PERMISSION_GRANTED && !fromLocationPush) {
				// Reached on R, or on S and later when coarse is missing, with the same notice and
				// entry.
				showBackgroundLocationNotification();

				checkPlayServicesAndPush();
				openHomeWithDynamicLink();
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
					ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
							== PackageManager.PERMISSION_GRANTED &&
					ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
							!= PackageManager.PERMISSION_GRANTED && !fromLocationPush) {
				// On Q no background notice is posted; the app simply opens.
				checkPlayServicesAndPush();
				openHomeWithDynamicLink();
			} else if (!fromLocationPush) {
				// Nothing matched, so the usage dialog is shown. A launch from the background
				// notice shows nothing here and leaves it to the code 2 request made in onCreate.
				showLocationUsageDialog();
			}
		}
	}

	/**
	 * Code 1 answers the fine and coarse request, and code 2 the background request from onCreate.
	 * For code 3, a grant of the first permission chains into the code 1 request.
	 */
	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
			case 1: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0) {
					// Only the first entry, fine location, decides, so a grant of coarse alone is
					// handled as a denial.
					if (grantResults[DEFAULT_CODE] == PackageManager.PERMISSION_GRANTED) {
						// permission was granted, yay!
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
							showBackgroundLocationNotification();

						checkPlayServicesAndPush();
						openHomeWithDynamicLink();
					} else if (grantResults[DEFAULT_CODE] == PackageManager.PERMISSION_DENIED) {
						// No rationale after a denial means the system will not ask again, so both
						// the asked-before flag and do-not-ask are stored.
						// checkStartupRequirements then takes its remembered-choice branch.
						if (!shouldShowLocationRationale())
						{
							showPermissionDeniedAlert();
							SharedPreferences preferences =
									getSharedPreferences(getString(R.string.shared_pref_prefix)
											, Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = preferences.edit();
							editor.putBoolean("pediuPermissaoLocalizacaoAnteriormente", true);
							editor.commit();
							setDoNotAskLocationAgain(true);
						}
						else
							showPermissionDeniedAlert();
					}

					break;
				}
			}
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0) {
					// The result array is not read here; current grants are checked again, so a
					// granted background permission, or a fine one still granted, lets the app
					// open.
					if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
						checkPlayServicesAndPush();
						openHomeWithDynamicLink();
					} else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
						if (!shouldShowLocationRationale())
						{
							showPermissionDeniedAlert();
							setDoNotAskLocationAgain(true);
						}
						else
							showPermissionDeniedAlert();
					} else {
						checkPlayServicesAndPush();
						openHomeWithDynamicLink();
					}

					break;
				}
			}
			case 3: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0) {
					// A grant here chains straight into the fine and coarse request, whose answer
					// returns as code 1.
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						// permission was granted
						requestPermissions(
								new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
								1);
					} else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
						// A denial stores do-not-ask at once, with no rationale check.
						showPermissionDeniedAlert();
						setDoNotAskLocationAgain(true);
					}

					break;
				}
			}
		}
	}

}
