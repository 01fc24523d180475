/*
 * Shows an account prompt that lets the user register by email, sign in, or log in with Facebook,
 * and returns the session token to the caller once a login succeeds. onCreate picks which
 * explanatory panel to show from the "index_tela" extra. The buttons start registration or sign-in
 * for request code 1. Facebook login goes through LoginManager and callbackManager, while
 * loginReceiver listens for token-change broadcasts between onResume and onDestroy. The server
 * reply reaches conexaoRetornouComSucesso, which saves the customer and then either opens the
 * terms screen for request code 6, finishes with the token, or opens registration prefilled with
 * facebookData.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.MultiRoleListener;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import app.request.ConexaoListener;

import app.request.BaseRequest;

import app.request.FacebookLoginRequest;

import callback.CallbackManager;

import auth.FacebookAuth;

import app.mall.model.Customer;

import dialog.AlertDialogBuilder;

import dialog.ReceiverHandle;

import java.util.Arrays;
import java.util.Date;

import login.LoginManager;

import receivers.ReceiverRegistration;
import sdk.SdkConstants;
import sdk.ProfileTracker;
import sdk.SdkInfo;
import sdk.SdkSettings;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui2.ActivityHolder;

import app.ui2.BaseActivity;

import imagem.ImageUtil;

import analytics.Analytics;

public class CadastrarContaActivity extends BaseActivity implements ConexaoListener {

	/**
	 * Self-reference set in onCreate and used where a Context is needed.
	 */
	public CadastrarContaActivity activity;
	public CallbackManager callbackManager;
	public ProgressDialog progressDialog;
	public FacebookLoginRequest request;
	/**
	 * Passed as the "cadastro_facebook" extra when the server reports no user id for a Facebook
	 * login.
	 */
	public String facebookData;

	public ImageView fotoDestaque, imagemFundo;

	public RelativeLayout relativeTelefone, relativeEstacionamento, relativeFidelidade, relativePromocao,
	relativeClube, relativeCupom, relativeReservaMesa;
	public LinearLayout relativeFoodstop;
	public LinearLayout scardletLayout;
	/**
	 * Selects the panel in onCreate and the analytics screen name, and is forwarded to the sign-in
	 * screen; 100 is the default in onCreate.
	 */
	public int indexTela = 100;

	// Receiver para receber callback de login pelo facebook.
	public ActivityHolder loginReceiver;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cadastrar_conta);
		activity = this;
		getIntent();

		try {
			// A missing meta-data bundle or any other failure here is only logged, so the screen
			// still opens.
			ApplicationInfo ai = getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			Bundle aBundle = ai.metaData;
			aBundle.getInt("PAGAMENTO_DISPONIVEL", getResources().getInteger(R.integer.sem_pagamento));
		} catch (Exception ex) {
			Log.e("CadastrarContaActivity", ex.getMessage());
		}

		// Registra o callback do login pelo FB
		callbackManager = new CallbackManager();
		// Login results registered here are delivered when onActivityResult forwards every result
		// to callbackManager.
		LoginManager.getInstance().registerCallback(callbackManager, new MultiRoleListener(0, this));

		// Cria o receiver para processar o retorno do facebook.
		loginReceiver = new ActivityHolder(this, 0);

		fotoDestaque = (ImageView) findViewById(R.id.cadastrar_conta_foto_destaque);
		imagemFundo = (ImageView) findViewById(R.id.cadastrar_conta_imagem_fundo);
		relativeTelefone = (RelativeLayout) findViewById(R.id.cadastrar_conta_relative_telefone);
		relativeEstacionamento = (RelativeLayout) findViewById(R.id.cadastrar_conta_relative_estacionamento);
		relativeFidelidade = (RelativeLayout) findViewById(R.id.cadastrar_conta_relative_fidelidade);
		relativePromocao = (RelativeLayout) findViewById(R.id.cadastrar_conta_relative_promocao);
		relativeCupom = (RelativeLayout) findViewById(R.id.cadastrar_conta_relative_cupom);

		// These optional views are looked up by name so a layout can omit them; getIdentifier
		// returns 0 for an unknown name, which leaves the field null.
		int resourceId = getResources().getIdentifier("cadastrar_conta_relative_reserva_mesa", "id", getPackageName());
		if (resourceId > 0) {
			if (findViewById(resourceId) != null) {
				relativeReservaMesa = (RelativeLayout) findViewById(resourceId);
			}
		}

		resourceId = activity.getResources().getIdentifier("cadastrar_conta_relative_clube", "id", activity.getPackageName());
		if (resourceId > 0) {
			if (findViewById(resourceId) != null) {
				relativeClube = (RelativeLayout) findViewById(resourceId);
			}
		}

		resourceId = getResources().getIdentifier("cadastrar_conta_relative_foodstop", "id", getPackageName());
		if (resourceId > 0) {
			if (findViewById(resourceId) != null) {
				relativeFoodstop = (LinearLayout) findViewById(resourceId);
			}
		}

		// Scardlet
		resourceId = getResources().getIdentifier("cadastrar_conta_relative_scardlet", "id", getPackageName());
		if (resourceId > 0)
			if (findViewById(resourceId) != null)
				scardletLayout = (LinearLayout) findViewById(resourceId);

		// The Facebook button is shown only when the boolean resource enables it.
		if (getResources().getBoolean(R.bool.login_facebook_habilitado)) {
			findViewById(R.id.cadastrar_conta_facebook).setVisibility(View.VISIBLE);
		}

		if (getIntent() != null) {
			this.indexTela = getIntent().getIntExtra("index_tela", 100);
		}

		// Each case reveals one panel. For example, index_tela 109 reuses the coupon panel with
		// its title replaced, and any value not listed, including the default 100, shows the
		// background image and the phone panel. Only case 104 checks its view for null; cases 111,
		// 112 and 113 rely on the optional view being present in the layout.
		switch (indexTela) {
		default:
			//instrução
			imagemFundo.setVisibility(View.VISIBLE);
			relativeTelefone.setVisibility(View.VISIBLE);
			break;

		case 101:
			//estacionamento
			relativeEstacionamento.setVisibility(View.VISIBLE);
			break;

		case 102:
			//fidelidade
			relativeFidelidade.setVisibility(View.VISIBLE);
			break;

		case 103:
			//promoção cliente
			relativePromocao.setVisibility(View.VISIBLE);
			break;

		case 104:
			//clube cliente
			if (relativeClube != null)
				relativeClube.setVisibility(View.VISIBLE);
			break;

		case 108:
			relativeCupom.setVisibility(View.VISIBLE);
			break;

		case 109:
			TextView tituloCupom = (TextView) findViewById(R.id.titulo_instrucao_cupom);
			tituloCupom.setText(this.getString(R.string.meus_cupons_titulo_conta));
			relativeCupom.setVisibility(View.VISIBLE);
			break;

		case 111:
			relativeReservaMesa.setVisibility(View.VISIBLE);
			break;

		case 112:
			relativeFoodstop.setVisibility(View.VISIBLE);
			break;

		case 113:
			scardletLayout.setVisibility(View.VISIBLE);
			break;
		}

		// Decodes a bundled image by its raw resource id, adapts it with ImageUtil.prepareBitmap
		// and shows it as the featured photo.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 2131231109);
		bitmap = ImageUtil.prepareBitmap(this, bitmap);
		fotoDestaque.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_bt_pular, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final int getNavigationType() {
		// While "primeiroAcesso" is unset or true, the screen uses the no-menu navigation type.
		// onPrepareOptionsMenu sets it to false when this is the first-access flow.
		SharedPreferences sharedPrefs = getSharedPreferences(getString(R.string.shared_pref_prefix),
				Context.MODE_PRIVATE);

		Intent intent = getIntent();
		if (intent != null && sharedPrefs.getBoolean("primeiroAcesso", true)) {
			return getResources().getInteger(R.integer.config_sem_menu);
		}
		return super.getNavigationType();
	}

	@Override
	public final void onDestroy() {
		// Fecha registro do receiver de login no facebook.
		ReceiverRegistration registration = loginReceiver;
		if (registration.tracking) {
			ReceiverHandle receiver = registration.receiver;
			registration.broadcastManager.unregisterReceiver(receiver);
			registration.tracking = false;
		}
		if (request != null) {
			request.cancel();
			request = null;
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public final void onBackPressed() {
		SharedPreferences sharedPrefs = getSharedPreferences(getString(R.string.shared_pref_prefix),
				Context.MODE_PRIVATE);
		Editor editor = sharedPrefs.edit();
		// Leaving by Back clears the "desabilitarBack" flag before the normal back handling runs.
		editor.putBoolean("desabilitarBack", false);
		editor.apply();
		super.onBackPressed();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The skip item opens the screen that screenRegistry resolves for DestaquesActivity and
		// closes this one without returning a result. The target is the runtime class of the
		// resolved object.
		if (id == R.id.menu_bt_pular) {
			startActivity(new Intent(getApplicationContext(),
					RalratroPlazaApplication.screenRegistry.resolve(
					DestaquesActivity.class).getClass()));
			this.finish();

			return true;
		}
		return super.onOptionsItemSelected(item);

	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {

		SharedPreferences sharedPrefs = getSharedPreferences(getString(R.string.shared_pref_prefix),
				Context.MODE_PRIVATE);

		Editor editor = sharedPrefs.edit();
		// The skip item is visible only when the caller passed "cadastrarPrimeiroAcesso" as true.
		// That case also marks first access as done, which changes getNavigationType on later
		// calls.
		if (getIntent().getBooleanExtra("cadastrarPrimeiroAcesso", false)) {
			menu.findItem(R.id.menu_bt_pular).setVisible(true);
			editor.putBoolean("primeiroAcesso", false);
			editor.apply();
		} else {
			menu.findItem(R.id.menu_bt_pular).setVisible(false);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	public void onClickCadastro(View view) {
		// analytics
		Bundle params = new Bundle();
		// Underscores in the screen name become spaces, and each value is passed through truncate
		// before logging.
		params.putString("categoria", truncate(this.getGaScreenName().replace("_", " ")));
		params.putString("item_nome", truncate(this.getString(R.string.ga_email)));
		analytics.logEvent(params, "escolher_sign_up");

		// An empty string marks a plain email registration, as opposed to one prefilled with
		// Facebook data.
		openCadastro("");
	}

	public final void openCadastro(String cadastroFacebook) {
		Intent intent = new Intent(getApplicationContext(),
				RalratroPlazaApplication.screenRegistry.resolve(
				CadastroContaActivity.class).getClass());
		intent.putExtra("cadastro_facebook", cadastroFacebook);
		// Request code 1 is handled in onActivityResult, where RESULT_OK closes this screen with
		// the token and CPF.
		startActivityForResult(intent, 1);

	}

	public void onClickEntrar(View v) {
		// Desregistra o receiver ao entrar.
		ReceiverRegistration registration = loginReceiver;
		if (registration.tracking) {
			ReceiverHandle receiver = registration.receiver;
			registration.broadcastManager.unregisterReceiver(receiver);
			registration.tracking = false;
		}

		Intent intent = new Intent(getApplicationContext(),
				RalratroPlazaApplication.screenRegistry.resolve(
				EntrarContaActivity.class).getClass());
		// indexTela may already have been rewritten by getGaScreenName, which onResume calls.
		intent.putExtra("index_tela", indexTela);
		startActivityForResult(intent, 1);
	}

	@Override
	public final void onResume() {
		super.onResume();

		// Register o receiver para processar o retorno do facebook.
		ReceiverRegistration registration = loginReceiver;
		// The tracking flag keeps the receiver from being registered twice across repeated
		// resumes.
		if (!registration.tracking) {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.facebook.sdk.ACTION_CURRENT_ACCESS_TOKEN_CHANGED");
			registration.broadcastManager.registerReceiver(registration.receiver, filter);
			registration.tracking = true;
		}

		Analytics.trackScreen(this, this.getGaScreenName());
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 comes from registration or sign-in. Code 6 comes from the terms screen opened
		// after a Facebook login.
		if (requestCode == 1) {
			// Caso o usuário tenha feito algum cadastro fecha a activity
			if (resultCode == RESULT_OK) {
				// The stored customer JSON is parsed leniently: unparsable or missing data becomes
				// an empty object, and a missing or null "cpf" yields an empty string.
				SharedPreferences prefs = getSharedPreferences("cliente", Context.MODE_PRIVATE);

				JSONObject retorno = null;
				String cliente = prefs.getString("cliente_objeto", "");

				try {
					retorno = new JSONObject(cliente);
				} catch (JSONException e) {
					retorno = new JSONObject();
				}

				Intent intent = new Intent();
				intent.putExtra("tokenUsuario", SessaoUtil.getSessionToken(this));
				String cpf = "";
				try {
					cpf = retorno.isNull("cpf") ? "" : retorno.getString("cpf");
				} catch (JSONException e) {
				}
				intent.putExtra("cpfUsuario", cpf);
				setResult(RESULT_OK, intent);

				finish();
			}
		} else if (requestCode == 6) {
			// Declining the terms clears the session and returns to the highlights screen with
			// CLEAR_TOP. Accepting them finishes with the token.
			if (resultCode != RESULT_OK) {
				SessaoUtil.clearSession(this);
				Intent destaquesActivity = new Intent(getApplicationContext(),
						RalratroPlazaApplication.screenRegistry.resolve(
						DestaquesActivity.class).getClass());
				destaquesActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(destaquesActivity);
			} else {
				finishWithToken();
			}
		}
		// Runs for every request code, so the Facebook SDK sees its own login result after the
		// branches above.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void conexaoRetornouComSucesso(BaseRequest request) {
		// Assumes progressDialog was created before the request returned.
		if (progressDialog.isShowing())
			progressDialog.dismiss();

		if (request instanceof FacebookLoginRequest) {
			// The customer is saved before its id is read, so the stored "cliente_objeto" read
			// below reflects this reply.
			Customer cliente = (Customer) request.getResult();
			cliente.save(this);

			// An unreadable id counts as 0. For example, a reply without "id" gives 0 and sends
			// the user to registration with facebookData instead of logging in.
			int usuarioId = 0;
			try {
				usuarioId = cliente.data.getInt("id");
			} catch (JSONException e) {
				usuarioId = 0;
			}

			// Caso a variável de usuário id não seja zero
			if (usuarioId != 0) {
				// Analytics de sucesso de login com facebook
				Bundle bundle = new Bundle();
				bundle.putString(
						"categoria",
						truncate(this.getString(R.string.ga_conta_shopping)));
				bundle.putString("sucesso",
						truncate(this.getString(R.string.ga_sucesso_sim)));
				bundle.putString("meio",
						truncate(this.getString(R.string.ga_facebook)));

				// Envia tracking
				analytics.logEvent(bundle, "login_concluido");

				SessaoUtil.saveSessionToken(this, request.token);

				// Set when the terms screen is opened, so the activity stays alive to receive its
				// result with code 6.
				boolean temp = false;
				if (SessaoUtil.isLoggedIn(this)) {
					// confirma se o usuário aceitou o termo e vai para
					// próx. activity de acordo com isso
					SharedPreferences prefs = getSharedPreferences("cliente", Context.MODE_PRIVATE);

					JSONObject retorno = null;
					String clienteJson = prefs.getString("cliente_objeto", "");

					try {
						retorno = new JSONObject(clienteJson);
					} catch (JSONException e) {
						retorno = new JSONObject();
					}

					Boolean termoAceito = false;
					try {
						// A missing "termo_aceito" leaves the value false, which opens the terms
						// screen.
						termoAceito = retorno.getBoolean("termo_aceito");
					} catch (JSONException e) {
					}

					if (!termoAceito) {
						Intent intent = new Intent(
								this.getApplicationContext(),
								RalratroPlazaApplication.screenRegistry.resolve(
										TermoDeUsoRalratroPlazaActivity.class).getClass());
						intent.putExtra("aceitar_termo", true);
						startActivityForResult(intent, 6);
						temp = true;
					}
				}
				if (!temp) {
					finishWithToken();
				}
			} else {
				// Abre o cadastro para o 1º passo do login pelo facebook
				openCadastro(facebookData);
			}
		}
	}

	/**
	 * Clears "exibirMenuPular", returns the current session token with RESULT_OK and closes the
	 * screen.
	 */
	public final void finishWithToken() {
		SharedPreferences sharedPrefs = getSharedPreferences(getString(R.string.shared_pref_prefix),
				Context.MODE_PRIVATE);
		Editor editor = sharedPrefs.edit();
		editor.putBoolean("exibirMenuPular", false);
		editor.apply();

		Intent intent = new Intent();
		intent.putExtra("tokenUsuario", SessaoUtil.getSessionToken(this));
		setResult(RESULT_OK, intent);

		finish();
	}

	@Override
	public final void conexaoRetornouComErro(BaseRequest request) {
		if (progressDialog.isShowing())
			progressDialog.dismiss();

		String mensagemErro = request.error.getErrorMessage();

		AlertDialogBuilder builder = new AlertDialogBuilder(this);
		builder.setTitle(R.string.erro);
		// An empty server message falls back to the generic account connection error text.
		String mensagem = mensagemErro.isEmpty() ? getString(R.string.erro_conexao_conta) : mensagemErro;

		builder.setMessage(mensagem);
		builder.setPositiveButton(android.R.string.ok, null);

		builder.show();
	}

	public void onClickCadastroFacebook(View v) {
		// analytics
		Bundle params = new Bundle();
		params.putString("categoria", truncate(this.getGaScreenName().replace("_", " ")));
		params.putString("item_nome", truncate(this.getString(R.string.ga_facebook)));
		analytics.logEvent(params, "escolher_sign_up");

		// Encerra a sessão anterior do Facebook antes de um novo login
		LoginManager loginManager = LoginManager.getInstance();
		Date dataPadrao = SdkInfo.DEFAULT_DATE;
		// Clears the current access token and profile and disables express login, so the login
		// below always starts a fresh session with the listed permissions.
		SdkSettings.Companion.getInstance().setCurrentToken(null, true);
		FacebookAuth.setCurrent(null);
		String tag = SdkConstants.TAG;
		ProfileTracker.Companion.getInstance().setCurrentProfile(null, true);
		Editor editor = loginManager.preferences.edit();
		editor.putBoolean("express_login_allowed", false);
		editor.apply();

		// Requests the public profile and email permissions. The result flows through
		// callbackManager and the registered callback.
		LoginManager.getInstance().logInWithPermissions(CadastrarContaActivity.this, Arrays.asList("public_profile", "email"));
	}

	/**
	 * Logs the Google sign-up choice with the same parameters as the other sign-up buttons.
	 */
	public void onClickCadastroGoogle(View v) {
		// analytics
		Bundle params = new Bundle();
		params.putString("categoria", truncate(this.getGaScreenName().replace("_", " ")));
		params.putString("item_nome", truncate(this.getString(R.string.ga_google)));
		analytics.logEvent(params, "escolher_sign_up");

	}

	public final String getGaScreenName() {
		String screen = "";
		// Rewrites indexTela from the intent using 99 as the default rather than 100, so a missing
		// extra leaves indexTela at 99 after this call. Values other than 99 to 104 give an empty
		// screen name.
		if (getIntent() != null) {
			this.indexTela = getIntent().getIntExtra("index_tela", 99);
		}
		switch (indexTela) {
		case 99:
			screen = getString(R.string.ga_solicitacao_conta_tela_inicial);
			break;
		case 100:
			screen = getString(R.string.ga_solicitacao_conta_instrucao);
			break;
		case 101:
			screen = getString(R.string.ga_solicitacao_conta_estacionameto);
			break;
		case 102:
			screen = getString(R.string.ga_solicitacao_conta_fidelidade);
			break;
		case 103:
			screen = getString(R.string.ga_solicitacao_conta_promocao);
			break;
		case 104:
			screen = getString(R.string.ga_solicitacao_conta_clube);
			break;
		}
		return screen;
	}
}
