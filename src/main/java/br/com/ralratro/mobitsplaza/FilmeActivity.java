/*
 * Shows the details of one movie in a FilmeFragment, taking the movie from the intent extra
 * "filme". When the "veioDeDeep" flag is set, a MovieByKeyRequest uses that movie's key to fetch
 * the full movie behind a progress dialog. On success the callback replaces filme, logs a
 * deep-link view event and shows the details; on failure it shows an alert. The activity also
 * opens ticket purchase in a custom tab. It plays trailers in YoutubeVideoPlayer when the system
 * WebView package is installed and enabled, and passes the share menu item to the fragment.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.MovieByKeyRequest;

import app.mall.model.Filme;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import app.ui2.BaseActivity;
import app.ui2.DialogCancelDispatcher2;
import app.ui2.DismissDialogClickListener;
import app.ui2.FilmeDialogClickListener;
import app.ui2.FuncoesFilmeListener;

public class FilmeActivity extends app.ui2.BaseActivity implements FuncoesFilmeListener, ConexaoListener
{
	public static final int codigoPadrao = 0;

	public Filme filme;
	public ProgressDialog progressDialog;
	public MovieByKeyRequest conexaoFilme;

	/**
	 * Read from the intent. It decides whether onCreate fetches the movie and whether the success
	 * callback logs the deep-link event.
	 */
	public boolean veioDeDeeplink;


	@Override
	public void onBackPressed()
	{
		// Going back always reports RESULT_OK to the caller.
		setResult(Activity.RESULT_OK);

		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filme);

		Intent intent = getIntent();
		if (intent != null)
		{
			filme = intent.getParcelableExtra("filme");
			veioDeDeeplink = intent.getBooleanExtra("veioDeDeep", false);
		}



		if (veioDeDeeplink)
		{
          if (veioDeDeeplink)
                {
                    // Veio de deeplink: busca o filme completo pela chave antes de mostrar os detalhes
					conexaoFilme = new MovieByKeyRequest(this, SessaoUtil.getSessionToken(this), filme.key);
					progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true);
					progressDialog.setCancelable(false);
					progressDialog.setOnCancelListener(new DialogCancelDispatcher2(1, this));

					conexaoFilme.execute();
                }

		}
		else if (savedInstanceState == null)
		{
			mostrarDetalhes();
		}
	}

	@Override
	public void onDestroy()
	{
		// A cancelled request reports to neither callback, so the dialog is dismissed here.
		if (conexaoFilme != null)
		{
			conexaoFilme.cancel();
		}
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	public void mostrarDetalhes()
	{
		// Passes the current filme under "filme"; for a deep link this is the fetched movie.
		// replace removes any earlier fragment in filmes_detalhes_frag.
		FilmeFragment fragment = RalratroPlazaApplication.screenRegistry.resolve(FilmeFragment.class);
		Bundle args = new Bundle();
		args.putParcelable("filme", filme);
		fragment.setArguments(args);

		getSupportFragmentManager().beginTransaction()
		.replace(R.id.filmes_detalhes_frag, fragment)
		.commit();
	}

	public void abrirIngresso()
	{
		// Logs the open-browser event with the movie name, then opens the fixed ticket URL through
		// helper.openInCustomTab.
		String url = getString(R.string.url_ingresso_ponto_com);
		Bundle params = new Bundle();
		params.putString("categoria", truncate(getString(R.string.ga_filme)));
		params.putString("url", truncate(url));
		params.putString("mini_browser", truncate(getString(R.string.ga_sucesso_nao)));
		params.putString("item_nome", truncate(filme.nome));
		analytics.logEvent(params, "abrir_navegador");
		helper.openInCustomTab(url);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_bt_compartilhar, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.menu_bt_compartilhar)
		{
			// Sharing is handed to the fragment in the container. If none has been added yet, for
			// example while the fetch is pending, the item does nothing but still counts as
			// handled.
			FilmeFragment filmeFrag = (FilmeFragment) getSupportFragmentManager().findFragmentById(R.id.filmes_detalhes_frag);
			if (filmeFrag != null)
			{
				filmeFrag.compartilhar();
			}
			return true;
		}
		else
		{
			return super.onOptionsItemSelected(item);
		}
	}

	public void executarTrailer(View view)
	{
		Filme filme = this.filme;

		try
		{


			// getApplicationInfo throws NameNotFoundException when the WebView package is not
			// installed, and the catch below handles that case. An installed but disabled package
			// leads to the yes/no alert instead.
			ApplicationInfo ai = getPackageManager().getApplicationInfo("com.google.android.webview", 0);
			boolean v = ai.enabled;

			if (v)
			{
				Intent intent = new Intent(FilmeActivity.this, YoutubeVideoPlayer.class);
				intent.putExtra("videoId", filme.codigoTrailer);
				startActivity(intent);
			}
			else
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
				builder.setTitle(getString(R.string.atencao));
				builder.setMessage(getString(R.string.erro_sem_webview));
				builder.setCancelable(false);
				builder.setPositiveButton(android.R.string.yes, new FilmeDialogClickListener(this, 0));
				builder.setNegativeButton(android.R.string.no, new DismissDialogClickListener(0));

				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();

			AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
			builder.setTitle(getString(R.string.aviso));
			builder.setMessage(getString(R.string.erro_youtube_player));
			builder.setCancelable(false);
			builder.setPositiveButton(android.R.string.yes, new DismissDialogClickListener(1));

			AlertDialog alertDialog = builder.create();
			alertDialog.show();

		}
	}

	@Override
	public void conexaoRetornouComSucesso(BaseRequest response) {
		// The dialog is dismissed for any response, but only a MovieByKeyRequest result changes
		// filme.
		Dialog dialog = progressDialog;
		if (dialog != null)
		{
			if (dialog.isShowing())
			{
				progressDialog.dismiss();
			}
		}

		if (response instanceof MovieByKeyRequest)
		{
			// The fetched movie replaces the one from the intent, so the ticket, trailer and share
			// actions after this use the full data.
			filme = (Filme) response.getResult();

			if(veioDeDeeplink)
			{
				Bundle params = new Bundle();
				params.putString("categoria", truncate(getString(R.string.ga_categoria_deeplink_analytics)));
				params.putString("item_tipo", truncate(getString(R.string.ga_filme)));
				params.putString("item_nome", truncate(filme.nome));
				analytics.logEvent(params, "ver_item");
			}

			mostrarDetalhes();
		}

	}

	@Override
	public void conexaoRetornouComErro(BaseRequest response) {
		Dialog dialog = progressDialog;
		if (dialog != null)
		{
			if (dialog.isShowing())
			{
				progressDialog.dismiss();
			}
		}

		if (response instanceof MovieByKeyRequest)
		{
			// The alert cannot be closed with back or an outside touch; its only button is handled
			// by FilmeDialogClickListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
			builder.setTitle(getString(R.string.aviso));
			builder.setMessage(getString(R.string.erro_ao_buscar_filme));
			builder.setCancelable(false);
			builder.setPositiveButton(android.R.string.yes, new FilmeDialogClickListener(this, 1));

			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}

	}
}
