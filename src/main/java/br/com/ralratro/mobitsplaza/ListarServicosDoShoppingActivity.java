/*
 * Loads the mall's services and shows them in a ListarServicosDoShoppingFragment, or shows an
 * empty or no-connection state. onCreate binds the empty view and calls carregar, which shows a
 * cancelable progress dialog and then starts a ShoppingRequest with this activity as
 * ConexaoListener. The request answers through conexaoRetornouComSucesso or
 * conexaoRetornouComErro, and both dismiss the dialog. Refresh from the menu runs carregar again,
 * and onDestroy cancels a pending request.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.ShoppingRequest;

import analytics.Analytics;

import app.ui2.BaseActivity;
import app.ui2.DialogCancelDispatcher;

import snackbar.SnackbarHelper;

import java.util.ArrayList;

public class ListarServicosDoShoppingActivity extends BaseActivity implements ConexaoListener {
	/**
	 * Requisição de serviços do backend
	 */
	public ShoppingRequest servicosRequest;

	/**
	 * Diálogo informando ao usuário o carregamento dos serviços
	 */
	public ProgressDialog progressDialog;

	/**
	 * ArrayList de serviços
	 */
	public ArrayList servicos;

	@Override
	public final int getNavigationType()
	{
		// Only a launch with "veioDaBuscaInteligente" set to true changes the navigation type,
		// using a configured integer; any other launch keeps the base type.
		if (getIntent() != null
				&& getIntent().getBooleanExtra("veioDaBuscaInteligente", false)) {
			return getResources().getInteger(R.integer.config_sem_menu_com_up);
		}
		return super.getNavigationType();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.servicos_shopping);
		servicos = new ArrayList();
		// Binds the empty-state view that showEmptyState later fills from getEmptyImageResource
		// and getEmptyTextResource.
		bindEmptyView();
		carregar();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_bt_atualizar, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final void onDestroy() {
		if (servicosRequest != null) {
			// Cancels a request still running on destroy and drops the reference.
			servicosRequest.cancel();
			servicosRequest = null;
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
		Analytics.trackScreen(this, getString(R.string.ga_servicos_do_shopping));
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_bt_atualizar) {
			// Unlike the offer and promotion screens, refresh here is not logged to analytics.
			carregar();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public final void carregar() {
		// Unlike the other lists, this load does not hide a previous empty list before starting.
		showContentView(R.id.servicos_shopping_wrapper_layout);
		// exibe dialogo de progresso
		progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new DialogCancelDispatcher(17, this));
		// inicializa requisicao e fica esperando o callback
		String session = SessaoUtil.getSessionToken(this);
		// Built with this activity as context and listener, the session and the number 8.
		servicosRequest = new ShoppingRequest(this, session, 8);
		servicosRequest.execute();
	}

	public final void conexaoRetornouComSucesso(BaseRequest request) {
		servicos = (ArrayList)request.getResult();
		// Both a null and an empty result lead to the empty state; only a non-empty list creates
		// the fragment.
		if (servicos != null && !servicos.isEmpty()) {
			final ArrayList servicos = this.servicos;
			ListarServicosDoShoppingFragment lsf = RalratroPlazaApplication.screenRegistry.resolve(ListarServicosDoShoppingFragment.class);
			Bundle args = new Bundle();
			// Passed under the key "servicosShopping" to the fragment's arguments.
			args.putParcelableArrayList("servicosShopping", servicos);
			lsf.setArguments(args);

			// commitAllowingStateLoss lets the fragment be added even when the callback arrives
			// after the activity has saved its state.
			getSupportFragmentManager().beginTransaction().replace(R.id.shopping_servicos_frag, lsf).commitAllowingStateLoss();
		} else {
			showEmptyState(R.id.servicos_shopping_wrapper_layout);
		}

		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public final void conexaoRetornouComErro(BaseRequest request) 
	{
		// cancela dialogo de progresso
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Log de erro
		Log.e(getClass().getSimpleName(), request.error.getErrorMessage());
		// exibe erro ao usuario
		// mensagem de erro diferente para falhas de conexão
		if (request.error.errorCode == -1000
				|| request.error.errorCode == -1002) {
			// exibe mensagem de conexão ao usuario
			showNoInternet(R.id.servicos_shopping_wrapper_layout);
		} else {
			// exibe mensagem genérica de erro ao cliente
			SnackbarHelper.make(
					findViewById(R.id.lista_servicos_shopping_layout),
					request.error.getErrorMessage(), 0)
					.show();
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
		// Image and text used by the empty state when no services come back.
		return R.drawable.placeholder_servicos;
	}

	@Override
	public final int getEmptyTextResource() 
	{
		return R.string.nao_ha_servicos_do_shopping;
	}

}
