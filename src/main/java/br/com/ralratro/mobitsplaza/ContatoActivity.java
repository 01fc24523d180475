/*
 * Collects a contact message (name, e-mail, area code, phone, subject and message) and sends it
 * through a ContactRequest, which reports back through the ConexaoListener callbacks. onCreate
 * binds the views and, for a logged-in session, prefills name and e-mail from the JSON stored
 * under "cliente_objeto" in the "cliente" preferences. enviarContato validates the form and either
 * joins the errors into one text for mostrarErro or shows a blocking progress dialog and executes
 * the request. The success and error callbacks dismiss that dialog, then either clear the form or
 * show the error panel, and onDestroy cancels an unfinished request.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.request.BaseRequest;
import app.request.ContactRequest;
import app.request.ConexaoListener;
import app.drawer.LinkSpan;
import app.ui2.BaseActivity;
import app.utils.IntentLauncher;

import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import snackbar.SnackbarHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class ContatoActivity extends BaseActivity implements ConexaoListener {

	public ProgressDialog progressDialog;

	// Erro de envio
	public LinearLayout layoutErros;
	public TextView textoErros;

	public EditText campoNome;
	public EditText campoEmail;
	public EditText campoDdd;
	public EditText campoTelefone;
	public EditText campoAssunto;
	public EditText campoMensagem;

	public TextView textoTermo;
	public CheckBox checkTermo;

	/**
	 * The request in flight, kept so onDestroy can cancel it; each send that passes validation
	 * replaces it.
	 */
	public ContactRequest contatoRequest;

	public static final int DEFAULT_FLAG = 0;

	public String dispositivo;
	public String versaoSistema;
	public String versaoApp;
	
	public final String plataforma = "Android";

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contato);

		// The subtitle is set only when the navigation type differs from the drop-down menu
		// configuration.
		if(getNavigationType() != getResources().getInteger(R.integer.config_menu_drop_down)){
			// Aplica a fonte configurada ao título da action bar
			String fonte = getString(R.string.fonte_subtitulo_actionbar);
			SpannableString titulo = new SpannableString(getString(R.string.criticas));
			// With an empty font resource the subtitle keeps the default typeface; otherwise the
			// span covers the whole text, from 0 to its length.
			if (!fonte.isEmpty()) {
				titulo.setSpan(new LinkSpan(this, fonte), 0, titulo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			getSupportActionBar().setSubtitle(titulo);
		}

		layoutErros = (LinearLayout) findViewById(R.id.contato_layout_erros);
		textoErros = (TextView) findViewById(R.id.contato_texto_erros);
		campoNome = (EditText) findViewById(R.id.contato_nome);
		campoEmail = (EditText) findViewById(R.id.contato_email);
		campoDdd = (EditText) findViewById(R.id.contato_ddd);
		campoTelefone = (EditText) findViewById(R.id.contato_telefone);
		campoAssunto = (EditText) findViewById(R.id.contato_assunto);
		campoMensagem = (EditText) findViewById(R.id.contato_mensagem);
		textoTermo = (TextView) findViewById(R.id.contato_termo);
		checkTermo = (CheckBox) findViewById(R.id.contato_termo_check);

		boolean logado = SessaoUtil.isLoggedIn(ContatoActivity.this);

		if (logado) {
			/* Preenche nome e e-mail com os dados do cliente salvos */
			SharedPreferences clienteShared = getSharedPreferences("cliente", MODE_PRIVATE);

			JSONObject json;

			// Missing or malformed stored data falls back to an empty object, so the lookups below
			// find no keys and both fields end up blank.
			try {
				json = new JSONObject(clienteShared.getString("cliente_objeto", ""));

			} catch (JSONException e) {
				json = new JSONObject();
			}

			String nome;

			try {
				// isNull is true both for an absent key and for a JSON null, so either case gives
				// an empty name rather than the text "null".
				if (!json.isNull("nome")) {
					nome = json.getString("nome");
				} else {
					nome = "";
				}
			} catch (JSONException ex) {
				nome = "";
			}

			campoNome.setText(nome);

			String email = "";

			try{
				// An e-mail stored as an empty string is treated like a missing one.
				if(!json.isNull("email")
						&& !json.getString("email").
							equalsIgnoreCase("")){
					email = json.getString("email");
				}
			}catch(JSONException ex){
				email = "";
			}				
				
			campoEmail.setText(email);
		} else {
			// Without a session both fields start empty.
			campoNome.setText("");
			campoEmail.setText("");
		}

		textoTermo.setOnClickListener(new ActionClickListener(1, this));

	}

	@Override
	public final void onDestroy() {

		if (contatoRequest != null) {
			contatoRequest.cancel();
			contatoRequest = null;
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	public void enviarContato(View view) {

		// Keeps the soft keyboard hidden for this window and closes it now, before any result is
		// shown.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		IntentLauncher.hideKeyboard(this);

		//Ocultando o layout de erros
		layoutErros.setVisibility(View.GONE);

		final String erros;
		StringBuffer errosBuffer = new StringBuffer("");
		ArrayList<String> errosArray = new ArrayList<>();

		// Validações
		if (campoNome.getText().toString().trim().length() == 0 &&
				campoEmail.getText().toString().trim().length() == 0 &&
				campoTelefone.length() == 0 && campoDdd.length() == 0 &&
				campoAssunto.getText().toString().trim().length() == 0 &&
				campoMensagem.getText().toString().trim().length() == 0) {

			// When every field is blank, only the single "all fields empty" message is reported,
			// and the per-field checks run only otherwise. Text fields are compared after trim,
			// while DDD and phone use their raw length.
			errosArray.add(getString(R.string.erro_contato_campos_vazios));

		} else {
			if (campoNome.getText().toString().trim().length() == 0) {
				errosArray.add(getString(R.string.nome_em_branco_contato));

			}

			// E-mail is optional only when both DDD and phone are filled. For example, a blank
			// e-mail with DDD filled and phone empty adds the e-mail-or-phone message, while a
			// blank e-mail with both filled adds nothing.
			if (campoEmail.getText().toString().trim().length() == 0) {
				if (campoDdd.length() == 0 ||
						campoTelefone.length() == 0) {
					errosArray.add(getString(R.string.email_ou_telefone_em_branco_contato));
				}
			}

			if (campoAssunto.getText().toString().trim().length() == 0) {
				errosArray.add(getString(R.string.assunto_em_branco_contato));
			}

			if (campoMensagem.getText().toString().trim().length() == 0) {
				errosArray.add(getString(R.string.mensagem_em_branco_contato));
			}
		}

		// Joins the messages with newlines and no trailing separator, so messages A and B become
		// "A\nB". An empty list leaves an empty string, which marks the form as valid.
		for (int i = 0; i < errosArray.size(); i++) {
			if (i == 0) {
				errosBuffer.append(errosArray.get(i));
			} else {
				errosBuffer.append("\n");
				errosBuffer.append(errosArray.get(i));
			}
		}

		erros = errosBuffer.toString();

		if (erros.length() == 0) {

			// Without a connection only a snackbar is shown; the typed fields are kept and no
			// request is created.
			if (RalratroPlazaApplication.hasInternetConnection()) {
				// Mostrando o dialog de progresso
				progressDialog = ProgressDialog.show(ContatoActivity.this, null, getString(R.string.enviando_contato), false, false);

				contatoRequest = new ContactRequest(ContatoActivity.this, SessaoUtil.getSessionToken(this));
				contatoRequest.name = campoNome.getText().toString().trim();
				contatoRequest.email = campoEmail.getText().toString().trim();
				contatoRequest.phone = campoTelefone.getText().toString().trim();
				contatoRequest.areaCode = campoDdd.getText().toString().trim();
				contatoRequest.subject = campoAssunto.getText().toString().trim();
				contatoRequest.message = campoMensagem.getText().toString().trim();
				// The terms checkbox decides whether device information is sent with the message.
				contatoRequest.includeDeviceInfo = checkTermo.isChecked();

				contatoRequest.execute();
			} else {
				SnackbarHelper.make(findViewById(R.id.contato_layout),
						R.string.erro_conexao_contato, -1).
					show();
			}
		} else {
			mostrarErro(erros);
		}
	}

	@Override
	public final void conexaoRetornouComSucesso(BaseRequest baseRequest) {
		// Relies on enviarContato having created progressDialog before executing the request.
		if (progressDialog.isShowing())
			progressDialog.dismiss();

		// The request's result is unboxed as a Boolean. A false result shows the failure snackbar
		// and keeps every field for a retry.
		if ((Boolean) baseRequest.getResult()) {
			SnackbarHelper.make(findViewById(R.id.contato_layout),
					R.string.contato_mensagem_enviada_sucesso, -1).
					show();


			//Limpando o form de envio
			checkTermo.setChecked(false);

			// Logged-in users keep name, e-mail, DDD and phone, while anonymous users have them
			// cleared. Subject and message are cleared in both cases.
			if (!SessaoUtil.isLoggedIn(this)) {
				SharedPreferences clienteShared = getSharedPreferences("cliente", MODE_PRIVATE);

				JSONObject json;

				try {
					json = new JSONObject(clienteShared.getString("cliente_objeto", ""));

				} catch (JSONException e) {
					json = new JSONObject();
				}

				campoNome.setText("");
				campoEmail.setText("");
				campoDdd.setText("");
				campoTelefone.setText("");


			}
			campoAssunto.setText("");
			campoMensagem.setText("");

		} else{
			SnackbarHelper.make(findViewById(R.id.contato_layout),
					R.string.contato_mensagem_enviada_falha, -1).
					show();

			//Mantém os campos preenchidos
		}

		
	}

	@Override
	public final void conexaoRetornouComErro(BaseRequest baseRequest) {
		if (progressDialog.isShowing())
			progressDialog.dismiss();

		String erros = getString(R.string.erro_conexao_contato);
		ErroConexaoException exception = baseRequest.error;

		// An error code of -400 replaces the generic connection message with the exception's own
		// message; any other code keeps the generic text.
		if (exception.errorCode == -400) {
			erros = exception.getErrorMessage();
		} 

		mostrarErro(erros);
	}

	/**
	 * Scrolls the form to the top, shows the error panel with the given text and adds a short
	 * generic error snackbar. It is used both for local validation errors and for request errors.
	 */
	public final void mostrarErro(String erros) {
		((ScrollView) findViewById(R.id.scrollView)).smoothScrollTo(0, 0);
		layoutErros.setVisibility(View.VISIBLE);
		textoErros.setText(erros);
		((ScrollView) findViewById(R.id.scrollView)).smoothScrollTo(0, 0);
		SnackbarHelper.make(findViewById(R.id.contato_layout),
				R.string.erro_contato, -1).
				show();
	}

}
