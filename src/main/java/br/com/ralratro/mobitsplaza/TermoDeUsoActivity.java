/*
 * Displays a terms-of-use page in a WebView and tells its caller whether the user accepted it. The
 * address comes from the URL extra and is rewritten before loading. Accepting sets RESULT_OK,
 * while back or the home arrow set RESULT_CANCELED, and each of these finishes the screen. The
 * refresh menu item reloads the same rewritten address kept in the url field.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.InflateException;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.ui.MultiTargetWebViewClient;
import app.ui.ProgressChromeClient;
import app.ui2.BaseActivity;
import app.ui2.MultiActionDialogListener;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import dialog.AlertDialogBuilder;

public class TermoDeUsoActivity extends BaseActivity
{

	public WebView webView;
	public ProgressBar progressBar;
	/**
	 * Defaults to empty so the string checks in onCreate always have a value, even when no URL
	 * extra arrives.
	 */
	public String url = "";

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		// The try also covers super.onCreate and setContentView, so an inflation failure of the
		// layout itself lands in the catch below.
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.termo_de_uso);
			Intent intent = this.getIntent();
			if (intent != null)
			{
				if (intent.getBooleanExtra("VERTERMO", false))
				{
					// esconde o botão aceitar termo de uso
					this.findViewById(R.id.termo_de_uso_layout_botao).setVisibility(View.GONE);
				}

				// An empty URL extra is ignored and the current value is kept.
				if (intent.getExtras() != null && !intent.getExtras().getString("URL", "").equalsIgnoreCase(""))
				{
					// carrega a url que veio da activity anterior
					this.url = intent.getExtras().getString("URL", "");
				}

				// Skips addresses already carrying the viewer prefix, so a PDF is never wrapped
				// twice.
				if (!this.url.toLowerCase().startsWith("http://docs.google.com/gview?embedded=true&url="))
				{
					String urlMinuscula = this.url.toLowerCase();
					int ultimoPonto = urlMinuscula.lastIndexOf('.');
					String extensao = ultimoPonto > 0 ? urlMinuscula.substring(ultimoPonto + 1) : "";

					if (extensao.equals("pdf"))
					{
						// se for um PDF tem que usar o google docs para visualizar
						this.url = "http://docs.google.com/gview?embedded=true&url=" + Uri.encode(this.url);
					}
				}

				if (this.url.toLowerCase().startsWith("www"))
				{
					this.url = "http://" + url;
				}
			}

			this.progressBar = ((ProgressBar)this.findViewById(R.id.termo_de_uso_webview_progress));
			this.progressBar.setMax(100);

			this.webView = ((WebView)this.findViewById(R.id.termo_de_uso_webview));
			this.webView.getSettings().setJavaScriptEnabled(true);
			this.webView.getSettings().setSupportZoom(true);
			this.webView.getSettings().setSupportZoom(true);
			this.webView.getSettings().setBuiltInZoomControls(true);
			this.webView.getSettings().setDisplayZoomControls(false);
			this.webView.getSettings().setLoadWithOverviewMode(true);
			this.webView.getSettings().setUseWideViewPort(true);
			this.webView.getSettings().setDomStorageEnabled(true);
			this.webView.setWebViewClient(new MultiTargetWebViewClient(5, this));
			this.webView.setWebChromeClient(new ProgressChromeClient(this, 2));
			this.webView.loadUrl(this.url);
		} catch (InflateException e)
		{
			// Only an inflation error whose message mentions XML shows the non-cancelable error
			// dialog; any other InflateException is caught with no feedback.
			if (e.getMessage() != null && e.getMessage().contains("XML"))
			{
				AlertDialogBuilder alerta = new AlertDialogBuilder(this);
				alerta.setTitle(R.string.erro);
				alerta.setCancelable(false);
				alerta.setMessage(this.getString(R.string.erro_webview));
				alerta.setOnCancelListener(new MultiActionDialogListener(16, this));
				alerta.show();
			}
		}
	}

	@Override
	public final void onBackPressed()
	{
		this.setResult(Activity.RESULT_CANCELED, new Intent());

		this.finish();
	}

	// The layout's refuse button: the same as going back.
	public void recusarTermo(View v)
	{
		onBackPressed();
	}

	public void aceitarTermo(View v)
	{
		this.setResult(Activity.RESULT_OK, new Intent());

		this.finish();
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
				// The home arrow ends the screen the same way as back, reporting a cancel.
				this.setResult(Activity.RESULT_CANCELED, new Intent());

				this.finish();

				return true;
			}
			case R.id.menu_bt_atualizar:
			{
				// recarrega o termo de uso
				this.webView.loadUrl(this.url);

				return true;
			}
		}

		return super.onOptionsItemSelected(item);
	}
}
