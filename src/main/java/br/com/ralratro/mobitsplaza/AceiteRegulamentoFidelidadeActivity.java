/*
 * Shows the loyalty program terms in a WebView and reports the user's choice back to the calling
 * activity through setResult. Accepting while the "autenticado" extra is true sends a
 * ShoppingRequest with the session token behind a spinner; on success it saves the returned
 * Customer on the device and finishes with RESULT_OK. Accepting without that flag finishes with
 * RESULT_OK at once. Refusing, whether by button or back press, finishes with RESULT_CANCELED and
 * "aceiteRegulamento" false. A -401 error clears the session and sets RESULT_CANCELED with
 * "sessaoExpirada" true; other errors show a Snackbar and keep the screen open. Each outcome logs
 * an analytics event.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.InflateException;
import android.view.View;
import android.webkit.WebView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import analytics.Analytics;

import app.ui.MultiTargetWebViewClient;

import app.mall.model.Customer;

import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.ShoppingRequest;

import sessao.SessaoUtil;

import app.ui2.BaseActivity;
import app.ui2.TermsDialogListener;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;

public class AceiteRegulamentoFidelidadeActivity extends BaseActivity implements ConexaoListener {

	public WebView wv;
	public final AceiteRegulamentoFidelidadeActivity activity = this;
	public ProgressDialog progressDialog;
	/**
	 * Request in flight, kept so onDestroy can cancel it.
	 */
	public ShoppingRequest connection;
	/**
	 * Read from the "autenticado" extra. It decides whether accepting calls the server or returns
	 * at once.
	 */
	public boolean authenticated = false;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.aceite_regulamento_fidelidade);

			Intent intent = getIntent();
			if (intent != null) {
				// A missing extra leaves this false, so accepting just returns RESULT_OK.
				authenticated = intent.getBooleanExtra("autenticado", false);
			}

			// The terms path and a fixed platform query are appended to the application's base
			// URL.
			String loyaltyTermsUrl = RalratroPlazaApplication.getBaseUrl() + "/api/v1/fidelidade/regulamento" + "?plataforma=android";
			 wv = (WebView) findViewById(R.id.aceite_regulamento_webview);
			// JavaScript and DOM storage are enabled so the page's scripts can run. Pinch zoom
			// works without on-screen buttons, and overview mode with a wide viewport fits the
			// page width to the screen.
			wv.getSettings().setJavaScriptEnabled(true);
			wv.getSettings().setSupportZoom(true);
			wv.getSettings().setBuiltInZoomControls(true);
			wv.getSettings().setDisplayZoomControls(false);
			wv.getSettings().setLoadWithOverviewMode(true);
			wv.getSettings().setUseWideViewPort(true);
			wv.getSettings().setDomStorageEnabled(true);
			wv.setWebViewClient(new MultiTargetWebViewClient(1, this));
			wv.loadUrl(loyaltyTermsUrl);
		} catch (InflateException e) {
			// The error dialog appears only when the message mentions XML. It cannot be cancelled,
			// and TermsDialogListener with index 0 handles its OK.
			if (e.getMessage() != null && e.getMessage().contains("XML")) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.erro);
				builder.setCancelable(false);
				builder.setMessage(getString(R.string.erro_webview));
				builder.setPositiveButton(android.R.string.ok, new TermsDialogListener(this, 0));
				builder.show();
			}
		}
	}

	@Override
	public final void onDestroy() {
		// Cancel the pending request and drop the reference before the activity goes away. A
		// dialog still showing is dismissed too, because one left on a destroyed activity leaks
		// its window.
		if (connection != null) {
			connection.cancel();
			connection = null;
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	public void aceitarTermo(View v) {
		if (authenticated) {
			// This dialog is the one both callbacks dismiss. Only this path starts a request, so
			// it already exists when a callback runs.
			progressDialog = ProgressDialog.show(activity, null, getString(R.string.carregando), true);
			progressDialog.setCancelable(false);
			connection = new ShoppingRequest(this, SessaoUtil.getSessionToken(this), 0);
			connection.execute();
		} else {
			Bundle parametros = new Bundle();
			parametros.putString("categoria", truncate(getString(R.string.ga_fidelidade)));
			parametros.putString("sucesso", truncate(getString(R.string.ga_sucesso_sim)));
			analytics.logEvent(parametros, "exibir_termos_concluido");

			Intent returnIntent = new Intent();
			setResult(Activity.RESULT_OK, returnIntent);
			finish();
		}
	}

	public void recusarTermo(View v) {
		finishWithRecusar();
	}

	/**
	 * Shared by the refuse button and the back press, so both produce the same result and
	 * analytics event.
	 */
	public final void finishWithRecusar() {
		Bundle parametros = new Bundle();

		parametros.putString("categoria", truncate(getString(R.string.ga_fidelidade)));
		parametros.putString("sucesso", truncate(getString(R.string.ga_sucesso_nao)));
		analytics.logEvent(parametros, "exibir_termos_concluido");

		Intent returnIntent = new Intent();
		// Refusal sets this extra to false. An expired session sets "sessaoExpirada" instead,
		// which lets the caller tell the two apart.
		returnIntent.putExtra("aceiteRegulamento", false);
		setResult(Activity.RESULT_CANCELED, returnIntent);
		finish();
	}

	@Override
	public final void conexaoRetornouComSucesso(BaseRequest request) {

		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		Bundle parametros = new Bundle();
		parametros.putString("categoria", truncate(getString(R.string.ga_fidelidade)));
		parametros.putString("sucesso", truncate(getString(R.string.ga_sucesso_sim)));
		analytics.logEvent(parametros, "exibir_termos_concluido");
		// For this request the result is the Customer account.
		Customer customer = (Customer) request.getResult();

		// salva os dados da conta no device
		customer.save(this);

		Intent returnIntent = new Intent();
		setResult(Activity.RESULT_OK, returnIntent);
		finish();
	}

	@Override
	public final void conexaoRetornouComErro(BaseRequest request) {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// -401 means the session expired.
		if (request.error.errorCode == -401) {
			// sessao expirada: avisa o usuario e limpa a sessao
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.aviso);
			builder.setMessage(R.string.erro_sessao_expirada);
			// The activity is not finished here. The cancelled result set below is what the caller
			// receives when it does finish.
			builder.setPositiveButton(android.R.string.ok, new TermsDialogListener(activity, 1));
			builder.setCancelable(false);
			builder.show();

			Bundle parametros = new Bundle();
			parametros.putString("categoria", truncate(getString(R.string.ga_fidelidade)));
			parametros.putString("sucesso", truncate(getString(R.string.ga_sucesso_nao)));
			analytics.logEvent(parametros, "aceitar_termos_concluido");

			SessaoUtil.clearSession(this);
			Intent returnIntent = new Intent();
			returnIntent.putExtra("sessaoExpirada", true);
			setResult(Activity.RESULT_CANCELED, returnIntent);
		} else {
			// Other errors leave the terms on screen, so the user can press accept again and send
			// a new request.
			View rootView = findViewById(R.id.aceite_regulamento_fidelidade_layout);
			Snackbar.make(rootView, R.string.erro_conexao_fidelidade, Snackbar.LENGTH_SHORT).show();

			Bundle parametros = new Bundle();
			parametros.putString("categoria", truncate(getString(R.string.ga_fidelidade)));
			parametros.putString("sucesso", truncate(getString(R.string.ga_sucesso_nao)));
			analytics.logEvent(parametros, "exibir_termos_concluido");
		}

	}

	@Override
	public final void onResume() {
		super.onResume();
		// Runs on every resume, so returning to this screen is tracked again.
		Analytics.trackScreen(this, getString(R.string.ga_aceite_regulamento_fidelidade));
	}

	@Override
	public final void onBackPressed() {
		// Back counts as refusing the terms.
		finishWithRecusar();
	}
}
