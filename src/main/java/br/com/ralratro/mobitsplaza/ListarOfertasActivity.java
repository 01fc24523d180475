/*
 * Loads a store's offers and shows them in a ListarOfertasFragment, or shows an empty or
 * no-connection state instead. onCreate takes the store from the "loja" extra or from the store of
 * an "oferta" extra, picks the title and calls carregar. carregar starts a StoreOffersRequest with
 * this activity as ConexaoListener and shows a cancelable progress dialog. The request then calls
 * conexaoRetornouComSucesso or conexaoRetornouComErro, and both dismiss that dialog. The refresh
 * menu item runs carregar again, and onDestroy cancels any pending request.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import com.google.android.material.snackbar.Snackbar;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.StoreOffersRequest;

import app.mall.model.Offer2;
import app.mall.model.Store;

import analytics.Analytics;

import app.ui2.BaseActivity;
import app.ui2.DialogCancelDispatcher;
import ui.OfertaSelecionadaListener;

import snackbar.SnackbarHelper;

import java.util.ArrayList;

public class ListarOfertasActivity extends BaseActivity implements ConexaoListener, OfertaSelecionadaListener {

	/**
	 * Diálogo informando ao usuário o carregamento das ofertas
	 */
	public ProgressDialog progressDialog;

	/**
	 * Ofertas que serão listadas
	 */
	public ArrayList ofertas;

	/**
	 * Requisição das ofertas da loja.
	 */
	public StoreOffersRequest ofertasRequest;

	public Store loja;

	/**
	 * Read from the "veioDaLoja" extra, false if absent; it decides whether Up only finishes or
	 * opens the store screen.
	 */
	public boolean veioDaLoja;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista_ofertas);

		Intent params = getIntent();
		if (params != null) {
			loja = params.getParcelableExtra("loja");
			// A "loja" extra wins; the offer's store is used only when no store was passed.
			if (loja == null) {
				Offer2 oferta = params.getParcelableExtra("oferta");
				if (oferta != null) {
					loja = oferta.store;
				}
			}
			veioDaLoja = params.getBooleanExtra("veioDaLoja", false);

			// Picks one of two action bar titles by the store's allowsFood flag.
			if (loja.allowsFood) {
				setActionBarTitle(getString(R.string.actionbar_cardapio));
			} else {
				setActionBarTitle(getString(R.string.actionbar_vitrine));
			}

			ofertas = new ArrayList();

			carregar();
		}
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_bt_atualizar, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final void onDestroy() {
		if (ofertasRequest != null) {
			// Cancels a request still running when the screen is destroyed and drops the reference
			// to it.
			ofertasRequest.cancel();
			ofertasRequest = null;
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		super.onDestroy();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Registra a exibição desta tela
		Analytics.trackScreen(this, getString(R.string.ga_ofertas));
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// When opened from the store screen, finishing returns to it; otherwise a store screen
			// is started for the same loja and this one finishes.
			if (veioDaLoja) {
				finish();
			} else {
				final Intent i = new Intent(getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(LojaActivity.class).getClass());
				// The two flag constants are distinct bits, so adding them equals OR-ing them: a
				// store screen already in the task is brought to the top instead of a new one
				// being stacked.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_SINGLE_TOP);
				i.putExtra("loja", loja);
				startActivity(i);
				finish();
			}
			return true;
		} else if (item.getItemId() == R.id.menu_bt_atualizar) {
			// Logs the refresh with the truncated offer category before reloading.
			Bundle paramsAnalytics = new Bundle();
			paramsAnalytics.putString("categoria", truncate(getString(R.string.ga_oferta)));
			analytics.logEvent(paramsAnalytics, "recarregar_lista");
			carregar();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public final void carregar() {
		// Each load first resets to the content view and hides any earlier empty list, so a
		// refresh after an empty or failed result starts clean.
		showContentView(R.id.ofertas_wrapper_layout);
		hideEmptyList();
		// inicializa requisicao e fica esperando o callback
		String session = SessaoUtil.getSessionToken(this);
		ofertasRequest = new StoreOffersRequest(this, loja, session);
		ofertasRequest.execute();
		// exibe dialogo de progresso
		progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true);
		progressDialog.setCancelable(true);
		// Cancelling the dialog is routed through DialogCancelDispatcher, built with this
		// activity.
		progressDialog.setOnCancelListener(new DialogCancelDispatcher(15, this));
	}

	public final void conexaoRetornouComSucesso(BaseRequest request) {
		// obtem a resposta do callback
		if (!(ofertas = (ArrayList) request.getResult()).isEmpty()) {
			final ArrayList ofertas = this.ofertas;
			ListarOfertasFragment lof = RalratroPlazaApplication.screenRegistry.resolve(ListarOfertasFragment.class);
			Bundle args = new Bundle();
			// The key "ofertas" must match the one ListarOfertasFragment reads in onCreate.
			args.putParcelableArrayList("ofertas", ofertas);
			lof.setArguments(args);

			// commitAllowingStateLoss lets the transaction run even when the callback arrives
			// after the activity has saved its state, where commit would throw.
			getSupportFragmentManager().beginTransaction().replace(R.id.ofertas_lista_frag, lof).commitAllowingStateLoss();
		} else {
			showContentView(null);
			showEmptyState(R.id.ofertas_wrapper_layout);
		}
		// cancela dialogo de progresso
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public final void conexaoRetornouComErro(BaseRequest request) {
		// cancela dialogo de progresso
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Log de erro
		if (request instanceof StoreOffersRequest) {
			Log.e(this.getClass().getSimpleName(), getResources().getString(R.string.erro_conexao_ofertas) + request.error);
		}
		// exibe erro ao usuario
		// mensagem de erro diferente para falhas de conexão
		if (request.error.errorCode == -1000 || request.error.errorCode == -1002) {
			// exibe mensagem de conexão ao usuario
			showNoInternet(R.id.ofertas_wrapper_layout);
		} else {
			// exibe mensagem genérica de erro ao cliente
			SnackbarHelper.make(findViewById(R.id.lista_ofertas_layout), request.error.getErrorMessage(), Snackbar.LENGTH_LONG).show();
		}
	}

	@Override
	public final void onBackPressed() 
	{
		// Hands RESULT_OK back to a caller that started this screen for a result.
		setResult(RESULT_OK);
		super.onBackPressed();
	}



}
