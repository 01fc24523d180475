/*
 * Shows the mall's terms of use from a fixed API address and records the user's acceptance on the
 * server. The accept button sends a ShoppingRequest with the current session, and this activity,
 * as its ConexaoListener, receives the success or error callback. On success the returned Customer
 * is saved, and the activity finishes with RESULT_OK only if the customer data says the terms were
 * accepted. When the caller demands acceptance, back and the home arrow open a rejection dialog
 * instead of leaving.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.InflateException;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.ShoppingRequest;
import app.mall.model.Customer;
import app.ui.MultiTargetWebViewClient;
import app.ui.ProgressChromeClient;
import app.ui2.BaseActivity;
import app.ui2.TermoDeUsoDialogListener;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import dialog.AlertDialogBuilder;

import org.json.JSONException;

import sessao.SessaoUtil;

public class TermoDeUsoRalratroPlazaActivity extends BaseActivity implements ConexaoListener
{

	public static final int REQUEST_CODE_TERMO;

	static
	{
		REQUEST_CODE_TERMO = 0;
	}

	public WebView webView;
	public ProgressBar progressBar;
	public ProgressDialog progressDialog;
	public String termoUrl;
	/**
	 * Set only by the aceitar_termo extra; while true, back and home show the rejection alert
	 * instead of finishing.
	 */
	public boolean mustAccept = false;
	public ShoppingRequest requestTask;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.termo_de_uso);
			this.termoUrl = this.getString(R.string.base_url) + this.getString(R.string.termos_de_uso_api);
			Intent intent = this.getIntent();
			if (intent != null)
			{
				if (intent.getBooleanExtra("VERTERMO", false))
				{
					// esconde o botão aceitar/recusar termo de uso
					this.findViewById(R.id.termo_de_uso_layout_botao).setVisibility(View.GONE);
				}

				// Checked after VERTERMO, so when both extras are true the buttons end up visible.
				if (intent.getBooleanExtra("aceitar_termo", false))
				{
					// exibe o botão aceitar/recusar termo de uso
					this.findViewById(R.id.termo_de_uso_layout_botao).setVisibility(View.VISIBLE);

					// remove o botão de voltar pois deve obrigar o usuário a
					// clicar em aceitar ou recusar
					Toolbar toolbar = (Toolbar)this.findViewById(getResources().getIdentifier("toolbar", "id", getPackageName()));
					// The toolbar is looked up by resource name at runtime; clearing its
					// navigation icon removes the up arrow, so only accept or refuse remain.
					toolbar.setNavigationIcon(null);

					// lembrar que deve obrigar o usuário a aceitar o termo de
					// uso
					mustAccept = true;
				}
			}

			progressBar = ((ProgressBar)this.findViewById(R.id.termo_de_uso_webview_progress));
			progressBar.setMax(100);

			webView = ((WebView)this.findViewById(R.id.termo_de_uso_webview));
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setDisplayZoomControls(false);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setDomStorageEnabled(true);
			webView.setWebViewClient(new MultiTargetWebViewClient(6, this));
			webView.setWebChromeClient(new ProgressChromeClient(this, 3));
			webView.loadUrl(termoUrl);
		} catch (InflateException e)
		{
			// Only an inflation error mentioning XML shows the non-cancelable error dialog; other
			// InflateExceptions are caught silently.
			if (e.getMessage() != null && e.getMessage().contains("XML"))
			{
				AlertDialogBuilder builder = new AlertDialogBuilder(this);
				builder.setTitle(R.string.erro);
				builder.setCancelable(false);
				builder.setMessage(getString(R.string.erro_webview));
				builder.setOnCancelListener(new TermoDeUsoDialogListener(this, 0));
				builder.show();
			}
		}
	}

	@Override
	public final void onBackPressed()
	{
		if (mustAccept)
		{
			showRejectionAlert();
		} else
		{
			setResult(Activity.RESULT_CANCELED, new Intent());

			finish();
		}
	}

	public final void showRejectionAlert()
	{
		AlertDialogBuilder builder = new AlertDialogBuilder(this);

		builder.setMessage(R.string.alerta_termos_de_uso_rejeitado);

		builder.setCancelable(false);

		// Both buttons use TermoDeUsoDialogListener, told apart by the number passed along with
		// this activity.
		builder.setPositiveButton(
			R.string.ok,
			new TermoDeUsoDialogListener(this, 3));

		builder.setNegativeButton(
			R.string.cancelar,
			new TermoDeUsoDialogListener(this, 2));

		builder.show();
	}

	public void aceitarTermo(View v)
	{
		// The non-cancelable progress dialog blocks further taps until a connection callback
		// dismisses it.
		progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true);
		progressDialog.setCancelable(false);

		// Kept in a field so onDestroy can cancel it if the screen closes before the answer
		// arrives.
		requestTask = new ShoppingRequest(this, SessaoUtil.getSessionToken(this), 1);
		requestTask.execute();
	}

	public void recusarTermo(View v)
	{
		showRejectionAlert();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = this.getMenuInflater();

		inflater.inflate(R.menu.menu_bt_atualizar, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
			{
				if (mustAccept)
				{
					showRejectionAlert();
				} else
				{
					this.setResult(Activity.RESULT_CANCELED, new Intent());

					this.finish();
				}
				return true;
			}
			case R.id.menu_bt_atualizar:
			{
				// reload termo
				this.webView.loadUrl(this.termoUrl);

				return true;
			}
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void conexaoRetornouComSucesso(BaseRequest task)
	{
		// aceitarTermo is the only place that starts the request and it sets progressDialog first,
		// so the dialog exists when this callback runs.
		if (progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}

		Customer customer = (Customer)task.getResult();

		// Salva o cliente retornado
		customer.save(this);

		Intent resultado = new Intent();

		boolean accepted = false;
		// If termo_aceito is missing or not a boolean, the JSONException is ignored and accepted
		// stays false, so the caller gets RESULT_CANCELED.
		try
		{
			accepted = customer.data.getBoolean("termo_aceito");
		} catch (JSONException e)
		{
		}

		if (accepted)
		{
			setResult(Activity.RESULT_OK, resultado);
		} else
		{
			setResult(Activity.RESULT_CANCELED, resultado);
		}

		finish();
	}

	@Override
	public final void conexaoRetornouComErro(BaseRequest task)
	{
		if (progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}

		// -400 shows the message text carried by the error, -401 is handled as an expired session
		// with an alert followed by logout, and any other code shows a generic connection error.
		int codigoErro = task.error.errorCode;

		if (codigoErro == -400)
		{
			String mensagemErro = task.error.getErrorMessage();
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setMessage(mensagemErro);
			builder.setCancelable(false);
			builder.setPositiveButton(
				R.string.ok,
				new TermoDeUsoDialogListener(this, 4));
			builder.show();
		} else if (codigoErro == -401)
		{
			AlertDialogBuilder alerta = new AlertDialogBuilder(this);
			alerta.setTitle(R.string.aviso);
			alerta.setMessage(R.string.erro_sessao_expirada);
			alerta.setPositiveButton(
				android.R.string.ok,
				new TermoDeUsoDialogListener(this, 1));
			alerta.setCancelable(false);
			alerta.show();

			// Se a sessão expirou, efetua o logout
			SessaoUtil.clearSession(this);
		} else
		{
			String mensagemErro = getString(R.string.erro_conexao_inesperado);
			AlertDialogBuilder builder = new AlertDialogBuilder(this);
			builder.setMessage(mensagemErro);
			builder.setCancelable(false);
			builder.setPositiveButton(
				R.string.ok,
				new TermoDeUsoDialogListener(this, 4));
			builder.show();
		}
	}

	@Override
	public final void onDestroy()
	{
		// Both fields may still be null if the user never tapped accept, hence the checks. The
		// pending request is cancelled and the dialog dismissed before the window goes away.
		if (requestTask != null)
		{
			requestTask.cancel();
		}

		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}

		super.onDestroy();
	}
}
