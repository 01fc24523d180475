/*
 * Loads the mall's promotions and shows them in a ListarPromocoesFragment, or shows an empty or
 * no-connection state. onCreate calls carregar, which starts a MallDataRequest with this activity
 * as ConexaoListener and shows a cancelable progress dialog. The request answers through
 * conexaoRetornouComSucesso or conexaoRetornouComErro. onActivityResult reloads the list when a
 * screen started by the fragment with request code 1 returns. Both the progress dialog and the
 * pending request are closed in onDestroy.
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
import app.request.MallDataRequest;
import app.request.ShoppingRequest2;

import analytics.Analytics;

import app.ui2.BaseActivity;
import app.ui2.DialogCancelDispatcher;
import ui.PromocaoSelecionadaListener;

import snackbar.SnackbarHelper;

import java.util.ArrayList;

public class ListarPromocoesActivity extends BaseActivity implements ConexaoListener, PromocaoSelecionadaListener {

	/**
	 * Diálogo informando ao usuário o carregamento das promoções
	 */
	public ProgressDialog progressDialog;

	/**
	 * Promoções que serão listadas
	 */
	public ArrayList promocoes;

	/**
	 * Requisição das promoções.
	 */
	public ShoppingRequest2 promocoesRequest;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lista_promocoes);

		promocoes = new ArrayList();
		// Binds the empty-state view early, so that showEmptyState has the image and text from
		// getEmptyImageResource and getEmptyTextResource ready.
		bindEmptyView();

		carregar();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 1 is the one ListarPromocoesFragment uses to start the EasyPromo screen, so
		// its return always reloads the list.
		case 1:
			carregar();
			// With result code 13, the session is also cleared and the highlights screen is
			// brought to the front.
			if (resultCode == 13) {
				SessaoUtil.clearSession(this);
				Intent i = new Intent(this, RalratroPlazaApplication.screenRegistry.resolve(DestaquesActivity.class).getClass());
				// The two flag constants are distinct bits, so adding them gives the same value as
				// OR-ing them.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(i);

			}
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
		if (progressDialog != null) {
			// Dismissing the dialog here stops it from outliving its window when the screen is
			// destroyed during a load.
			progressDialog.dismiss();
		}
		if (promocoesRequest != null) {
			promocoesRequest.cancel();
		}

		super.onDestroy();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Registra a exibição desta tela
		Analytics.trackScreen(this, getString(R.string.ga_promocoes));
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.menu_bt_atualizar) {
			Bundle paramsAnalytics = new Bundle();
			paramsAnalytics.putString("categoria", truncate(getString(R.string.ga_promocao)));
			analytics.logEvent(paramsAnalytics, "recarregar_lista");
			carregar();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public final void carregar() {
		// Resets to the content view and hides any earlier empty list, so a refresh starts clean.
		showContentView(R.id.promocoes_wrapper_layout);
		hideEmptyList();
		// inicializa requisicao e fica esperando o callback
		String session = SessaoUtil.getSessionToken(this);
		// Built with this activity as both context and listener, the session and the number 1.
		promocoesRequest = new MallDataRequest(this, this, session, 1);
		promocoesRequest.execute();
		// exibe dialogo de progresso
		progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true);
		progressDialog.setCancelable(true);
		// Cancelling the dialog is handed to DialogCancelDispatcher along with this activity.
		progressDialog.setOnCancelListener(new DialogCancelDispatcher(16, this));
	}

	public final void conexaoRetornouComSucesso(BaseRequest request) {
		// obtem a resposta do callback
		if (!(promocoes = (ArrayList) request.getResult()).isEmpty()) {
			final ArrayList promocoes = this.promocoes;
			ListarPromocoesFragment lpf = RalratroPlazaApplication.screenRegistry.resolve(ListarPromocoesFragment.class);
			Bundle args = new Bundle();
			// The key "promocoes" must match the one ListarPromocoesFragment reads.
			args.putParcelableArrayList("promocoes", promocoes);
			lpf.setArguments(args);

			// commitAllowingStateLoss avoids the exception commit throws when the callback lands
			// after the state was saved.
			getSupportFragmentManager().beginTransaction().replace(R.id.promocoes_lista_frag, lpf).commitAllowingStateLoss();
		} else {
			showContentView(null);
			showEmptyState(R.id.promocoes_wrapper_layout);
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
		Log.e(this.getClass().getSimpleName(),	getResources().getString(R.string.erro_conexao_promocoes));
		// exibe erro ao usuario
		// mensagem de erro diferente para falhas de conexão
		if (request.error.errorCode == -1000 || request.error.errorCode == -1002) {
			// exibe mensagem de conexão ao usuario
			showNoInternet(R.id.promocoes_wrapper_layout);
		} else {
			// exibe mensagem genérica de erro ao cliente
			SnackbarHelper.make(findViewById(R.id.lista_promocoes_layout), request.error.getErrorMessage(), Snackbar.LENGTH_LONG).show();
		}
	}

	@Override
	public final void onBackPressed() 
	{
		// Hands RESULT_OK back to a caller that started this screen for a result.
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	@Override
	public final int getEmptyImageResource() 
	{
		return R.drawable.placeholder_promos;
	}

	@Override
	public final int getEmptyTextResource() 
	{
		return R.string.nao_ha_promocoes;
	}

}
