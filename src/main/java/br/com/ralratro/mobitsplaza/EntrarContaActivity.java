/*
 * Signs a mall customer in with a login (e-mail, CPF or either, depending on configuration) and
 * password, or through Facebook, and hands the session token back to the calling screen. entrar
 * checks the fields, opens a blocking progress dialog and starts a SignInRequest. The outcome
 * arrives in conexaoRetornouComSucesso or conexaoRetornouComErro, which close the dialog and then
 * either show an alert or save the session and customer. After a successful sign-in, the
 * terms-of-use screen (request code 6) or a registration screen (request code 1) may be opened.
 * onActivityResult turns their results into this activity's own result.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.MultiRoleListener;
import com.google.android.material.snackbar.Snackbar;

import auth.FacebookAuth;

import snackbar.SnackbarHelper;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import callback.CallbackManager;

import dialog.AlertDialogBuilder;
import dialog.ReceiverHandle;

import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.FacebookLoginRequest;
import conexao.RecoverPasswordRequest;
import app.request.SignInRequest;

import app.resources.ResourceCache;

import imagem.ImageUtil;

import java.util.Arrays;
import java.util.Date;

import login.LoginManager;

import app.mall.model.Customer;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;

import sessao.SessaoUtil;

import sdk.ProfileTracker;
import receivers.ReceiverRegistration;
import sdk.SdkConstants;
import sdk.SdkInfo;
import sdk.SdkSettings;

import app.ui2.BaseActivity;
import app.ui2.ActivityHolder;

public class EntrarContaActivity extends BaseActivity implements ConexaoListener {

	// Componentes da interface
	public ProgressDialog progressDialog;
	/**
	 * Read by entrar; the password field is also cleared when the server rejects the credentials.
	 */
	public EditText emailField, senhaField;
	/**
	 * Created in onCreate and registered with LoginManager; onActivityResult hands every activity
	 * result to it.
	 */
	public CallbackManager callbackManager;

	// Comunicação com servidor
	public SignInRequest loginRequest;
	/**
	 * Like loginRequest and facebookRequest, cancelled and set to null in onDestroy.
	 */
	public RecoverPasswordRequest recoverPasswordRequest;
	public FacebookLoginRequest facebookRequest;

	// Mensagens
	public String mensagemErro;

	// Dados
	public String dadosFacebook;
	/**
	 * Its tracking flag and receiver are read in onDestroy to unregister the broadcast receiver.
	 */
	public ActivityHolder receiverRegistration;

	/**
	 * Stores exibirMenuPular as false, then returns RESULT_OK with the stored session token under
	 * tokenUsuario and closes the screen. Callers must have saved the token first, as both success
	 * branches do.
	 */
	public final void finishWithToken() {
		SharedPreferences sharedPref = getSharedPreferences(getString(R.string.shared_pref_prefix), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean("exibirMenuPular", false);
		editor.apply();

		Intent resultado = new Intent();
		resultado.putExtra("tokenUsuario", SessaoUtil.getSessionToken(this));
		setResult(RESULT_OK, resultado);
		finish();
	}

	/**
	 * Returns true only when a user is logged in and the saved customer JSON lacks a true
	 * termo_aceito; in that case it has already started the terms screen with request code 6, and
	 * finishing is left to onActivityResult. Example: with no saved customer the string is empty,
	 * parsing fails, an empty object is used and termo_aceito is missing, so it stays false and
	 * the terms screen opens.
	 */
	public final boolean showTermsIfNeeded() {
		if (SessaoUtil.isLoggedIn(this)) {
			SharedPreferences clinteSaved = getSharedPreferences("cliente", Context.MODE_PRIVATE);
			JSONObject customer_data;
			try {
				customer_data = new JSONObject(clinteSaved.getString("cliente_objeto", ""));
			} catch (JSONException e) {
				customer_data = new JSONObject();
			}
			boolean termoAceito = false;
			try {
				// getBoolean throws when the key is absent or not a boolean, which leaves
				// termoAceito false.
				termoAceito = customer_data.getBoolean("termo_aceito");
			} catch (JSONException ignored) {
			}

			if (!termoAceito) {
				Intent termoDeUso = new Intent(getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(TermoDeUsoRalratroPlazaActivity.class).getClass());
				termoDeUso.putExtra("aceitar_termo", true);
				startActivityForResult(termoDeUso, 6);
				return true;
			}
		}
		return false;
	}

	@Override
	public final void conexaoRetornouComErro(BaseRequest request) {
		// Precondition: progressDialog must already exist, as entrar creates it before starting
		// the sign-in request.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		String message;

		// A -401 from sign-in clears the password and shows the invalid user/password message in a
		// dialog that cannot be cancelled, ignoring the server's text.
		if (request instanceof SignInRequest && request.error.errorCode == -401) {
			senhaField.setText("");

			final AlertDialogBuilder builder = new AlertDialogBuilder(EntrarContaActivity.this);
			builder.setTitle(R.string.aviso);
			builder.setMessage(R.string.erro_usuario_senha_invalido);

			builder.setPositiveButton(android.R.string.ok, null);

			builder.setCancelable(false);
			builder.show();

			return;
		} else if (request instanceof RecoverPasswordRequest && request.error.errorCode == -404) {
			final AlertDialogBuilder builder = new AlertDialogBuilder(EntrarContaActivity.this);
			builder.setTitle(R.string.erro);
			builder.setMessage(R.string.nova_senha_erro);

			builder.setPositiveButton(android.R.string.ok, null);

			builder.show();

			return;
		} else {
			// Any other error shows the server's message; an empty one falls back to the generic
			// account connection error below.
			message = request.error.getErrorMessage();
		}

		final AlertDialogBuilder builder = new AlertDialogBuilder(EntrarContaActivity.this);
		builder.setTitle(R.string.erro);
		builder.setMessage(message.isEmpty() ? getString(R.string.erro_conexao_conta) : message);

		builder.setPositiveButton(android.R.string.ok, null);
		builder.show();
	}

	@Override
	public final void conexaoRetornouComSucesso(BaseRequest request) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (request instanceof RecoverPasswordRequest) {
			Bundle params2 = new Bundle();
			params2.putString("categoria", truncate(getString(R.string.ga_conta_shopping)));
			params2.putString("sucesso", truncate(getString(R.string.ga_sucesso_sim)));
			analytics.logEvent(params2, "recuperar_senha_concluido");
			// Password recovery returns the server's reply as a String, which is shown as is.
			final String mensagemRetornada = (String) request.getResult();

			final AlertDialogBuilder builder = new AlertDialogBuilder(EntrarContaActivity.this);
			builder.setMessage(mensagemRetornada);
			builder.setOnCancelListener(null);
			builder.create().show();
		} else {
			final Customer customer = (Customer) request.getResult();

			if (request instanceof SignInRequest) {
				// With status 203 no token is saved here. The raw response JSON goes to
				// CompletarCadastroContaActivity, and only a RESULT_OK from it (request code 1)
				// finishes this screen.
				if (request.statusCode == 203) {
					final String clienteJSON = ((SignInRequest) request).lastResponse;
					Intent cadastro = new Intent(getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(CompletarCadastroContaActivity.class).getClass());
					cadastro.putExtra("DADOS_CLIENTE_JSON", clienteJSON);

					startActivityForResult(cadastro, 1);
				} else {
					Bundle params2 = new Bundle();
					params2.putString("categoria", truncate(getString(R.string.ga_email)));
					params2.putString("sucesso", truncate(getString(R.string.ga_sucesso_sim)));
					analytics.logEvent(params2, "login_concluido");

					// Saved before finishWithToken, which reads the token back from SessaoUtil for
					// the result intent.
					SessaoUtil.saveSessionToken(EntrarContaActivity.this, request.token);

					// Guardar cliente no app
					customer.save(this);

					if (!showTermsIfNeeded()) {
						finishWithToken();
					}
				}
			} else if (request instanceof FacebookLoginRequest) {
				// Guardar cliente no app
				customer.save(this);

				// A missing or non-integer id leaves id at 0, which takes the registration branch
				// below.
				int id = 0;
				try {
					id = customer.data.getInt("id");
				} catch (JSONException ignored) {
				}

				if (id != 0) {
					// Cliente já cadastrado

					Bundle params2 = new Bundle();
					params2.putString("categoria", truncate(getString(R.string.ga_email)));
					params2.putString("sucesso", truncate(getString(R.string.ga_sucesso_sim)));
					analytics.logEvent(params2, "login_concluido");

					SessaoUtil.saveSessionToken(this, request.token);

					if (!showTermsIfNeeded()) {
						finishWithToken();
					}
				} else {
					// Cliente sem cadastro, completar cadastro
					Intent cadastro = new Intent(getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(CadastroContaActivity.class).getClass());
					// dadosFacebook is passed through unchanged; the screen opened here also
					// reports back under request code 1.
					cadastro.putExtra("cadastro_facebook", dadosFacebook);
					startActivityForResult(cadastro, 1);
				}
			}
		}
	}

	/**
	 * Collects one message per empty field, joined by newlines. Example: with both empty, the
	 * snackbar shows the e-mail message, a newline, then the password message. Only with both
	 * filled does it show a progress dialog that cannot be cancelled and send the login, password
	 * and GCM token.
	 */
	public void entrar(View view) {
		mensagemErro = "";
		boolean mostrarMensagemErro = false;

		Bundle params = new Bundle();
		params.putString("categoria", truncate(getString(R.string.ga_email)));
		analytics.logEvent(params, "login_iniciado");

		// length() counts characters, so a field holding only spaces passes this check.
		if (emailField.length() == 0) {
			mostrarMensagemErro = true;
			if (!mensagemErro.equalsIgnoreCase("")) {
				mensagemErro += "\n";
			}
			mensagemErro += getString(R.string.email_vazio);
		}

		if (senhaField.length() == 0) {
			mostrarMensagemErro = true;
			if (!mensagemErro.equalsIgnoreCase("")) {
				mensagemErro += "\n";
			}
			mensagemErro += getString(R.string.senha_vazio);
		}

		if (mostrarMensagemErro) {
			// -1: duração curta
			SnackbarHelper.make(findViewById(R.id.entrar_conta_layout), mensagemErro, Snackbar.LENGTH_SHORT).show();
			return;
		}

		progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true);
		progressDialog.setCancelable(false);

		// The current session token, if any, goes to the constructor; the request is kept in a
		// field so onDestroy can cancel it.
		loginRequest = new SignInRequest(this, SessaoUtil.getSessionToken(this));
		loginRequest.login = emailField.getText().toString();
		loginRequest.senha = senhaField.getText().toString();
		loginRequest.token = RalratroPlazaApplication.getGcmToken(this);
		loginRequest.execute();
	}

	/**
	 * Clears any previous Facebook token, auth state and profile and turns off express login
	 * before asking for public_profile and email, so an earlier session is not reused.
	 */
	public void entrarComFacebook(View view) {
		Bundle params = new Bundle();
		params.putString("categoria", truncate(getString(R.string.ga_facebook)));
		analytics.logEvent(params, "login");

		LoginManager loginManager = LoginManager.getInstance();

		// Encerrar sessão anterior do Facebook
		Date date = SdkInfo.DEFAULT_DATE;
		SdkSettings.Companion.getInstance().setCurrentToken(null, true);

		FacebookAuth.setCurrent(null);

		String tag = SdkConstants.TAG;

		ProfileTracker.Companion.getInstance().setCurrentProfile(null, true);

		SharedPreferences.Editor editor = loginManager.preferences.edit();
		editor.putBoolean("express_login_allowed", false);
		editor.apply();


		LoginManager.getInstance().logInWithPermissions(this, Arrays.asList("public_profile", "email"));
	}

	public void entrarComGoogle(View view) {
		Bundle params = new Bundle();
		params.putString("categoria", truncate(getString(R.string.ga_google)));
		analytics.logEvent(params, "login");
	}

	/**
	 * Shows the forgot-password dialog, tagged with its class name.
	 */
	public void recuperarSenha(View view) {
		EsqueciSenhaDialogFragment esqueciSenhaDialogFragment = EsqueciSenhaDialogFragment.newInstance();
		esqueciSenhaDialogFragment.show(getSupportFragmentManager(), "EsqueciSenhaDialogFragment");
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent dados) {
		super.onActivityResult(requestCode, resultCode, dados);
		// Every result reaches callbackManager first, whatever the request code, so the Facebook
		// login callback can run.
		callbackManager.onActivityResult(requestCode, resultCode, dados);
		
		// Request code 1 serves both registration screens. Only RESULT_OK finishes; any other
		// result leaves this screen open. Unlike finishWithToken, this path does not change
		// exibirMenuPular.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				Intent resultado = new Intent();
				resultado.putExtra("tokenUsuario", SessaoUtil.getSessionToken(this));
				setResult(RESULT_OK, resultado);
				finish();
			}
		} else if (requestCode == 6) {
			// Declining the terms logs the user out and opens DestaquesActivity with CLEAR_TOP. If
			// DestaquesActivity is already in the task, the screens above it are closed.
			if (resultCode != RESULT_OK) {
				SessaoUtil.clearSession(this);
				Intent mainIntent = new Intent(getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(DestaquesActivity.class).getClass());
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mainIntent);
			} else {
				finishWithToken();
			}
		}
	}


	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.entrar_conta);

		callbackManager = new CallbackManager();
		LoginManager.getInstance().registerCallback(callbackManager, new MultiRoleListener(2, this));
		receiverRegistration = new ActivityHolder(this, 1);

		// Inicializar componentes da interface gráfica
		emailField = findViewById(R.id.entrar_conta_email);
		senhaField = findViewById(R.id.entrar_conta_senha);

		// A missing font resource keeps the default typeface.
		try {
			senhaField.setTypeface(ResourceCache.getFont(this, R.font.font_primaria));
		} catch (Resources.NotFoundException ignored) {
		}
		senhaField.setTransformationMethod(new PasswordTransformationMethod());

		// Inicializar foto da interface
		ImageView imageView = findViewById(R.id.entrar_conta_foto_destaque);

		Bitmap icon = BitmapFactory.decodeResource(getResources(), 2131231109);
		Bitmap roundedIcon = ImageUtil.prepareBitmap(this, icon);
		BitmapDrawable ob = new BitmapDrawable(getResources(), roundedIcon);
		imageView.setImageDrawable(ob);


		// Mostrar botões do facebook como true ou false, de acordo com o bool.xml
		boolean valor = getResources().getBoolean(R.bool.login_facebook_habilitado);

		View facebookButton = findViewById(R.id.entrar_conta_facebook);
		// Made visible only when enabled; otherwise the visibility declared in the layout stays.
		if (valor) {
			facebookButton.setVisibility(View.VISIBLE);
		}

		View outLabel = findViewById(R.id.ou);
		if (valor) {
			outLabel.setVisibility(View.VISIBLE);
		}

		// E-mail-only takes precedence over CPF-only. CPF-only uses a numeric keyboard; otherwise
		// either is accepted with an e-mail keyboard.
		if (RalratroPlazaApplication.appContext.getResources().getBoolean(R.bool.login_somente_email)) {
			emailField.setHint(R.string.conta_email);
			emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		} else if (RalratroPlazaApplication.isLoginSomenteCpf()) {
			emailField.setHint(R.string.conta_cpf);
			emailField.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else {
			emailField.setHint(R.string.conta_email_ou_cpf);
			emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		}
	}

	@Override
	public final void onDestroy() {
		// Pending requests are cancelled and dropped, and the progress dialog is dismissed, before
		// the activity is torn down.
		if (facebookRequest != null) {
			facebookRequest.cancel();
			facebookRequest = null;
		}

		if (recoverPasswordRequest != null) {
			recoverPasswordRequest.cancel();
			recoverPasswordRequest = null;
		}

		if (loginRequest != null) {
			loginRequest.cancel();
			loginRequest = null;
		}

		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
		ReceiverRegistration registration = receiverRegistration;
		// The tracking flag guards against unregistering a receiver that was never registered,
		// and it is reset so a second call is harmless.
		if (registration.tracking) {
			ReceiverHandle receiver = registration.receiver;
			registration.broadcastManager.unregisterReceiver(receiver);
			registration.tracking = false;
		}
	}

	@Override
	public final void onPause() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusView = getWindow().getCurrentFocus();
		// getCurrentFocus returns null when no view has focus, so the keyboard is hidden only when
		// a focused view exists.
		if (focusView != null) {
			imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getApplicationWindowToken(), 0);
		}
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Runs on every resume, including returns from the terms and registration screens, so each
		// return is reported as a new screen view.
		Analytics.trackScreen(this, getString(R.string.ga_login_conta));
	}
}
