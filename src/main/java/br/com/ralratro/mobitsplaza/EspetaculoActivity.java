/*
 * Shows one espetaculo in an EspetaculoFragment placed in espetaculos_detalhes_frag. Opened
 * normally, it shows the Espetaculo from the intent at once. Opened from a deep link, it uses only
 * that object's id to fetch fresh data with EspetaculoRequest behind a progress dialog that cannot
 * be cancelled, logs a ver_item analytics event, and then shows the fragment. The share menu item
 * is passed on to the fragment, and leaving with back always reports RESULT_OK.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import dialog.AlertDialogBuilder;

import app.request.BaseRequest;
import app.request.ConexaoListener;
import conexao.EspetaculoRequest;

import app.mall.model.Espetaculo;

import sessao.SessaoUtil;

import app.ui2.ActionDialogListener;
import app.ui2.BaseActivity;
import app.ui2.DialogCancelDispatcher2;
import ui.EspetaculoListener;

public class EspetaculoActivity extends BaseActivity implements EspetaculoListener, ConexaoListener {

	public static final int CODIGO_PADRAO;

	static {
		CODIGO_PADRAO = 0;
	}

	// Estado
	public boolean openedFromDeepLink;

	// Dados
	public Espetaculo espetaculo;

	// Componentes da interface
	public ProgressDialog progressDialog;

	// Comunicação com servidor
	public EspetaculoRequest loader;
	@Override
	public final void conexaoRetornouComErro(BaseRequest request) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// Back and outside taps cannot close this dialog; only its positive button, wired to
		// ActionDialogListener, does.
		if (request instanceof EspetaculoRequest) {
			final AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(EspetaculoActivity.this, R.style.AlertDialogStyle);
			alertDialogBuilder.setTitle(getString(R.string.aviso));
			alertDialogBuilder.setMessage(getString(R.string.erro_ao_buscar_espetaculo));
			alertDialogBuilder.setCancelable(false);
			alertDialogBuilder.setPositiveButton(android.R.string.yes, new ActionDialogListener(2, this));
			alertDialogBuilder.create().show();
		}
	}

	@Override
	public final void conexaoRetornouComSucesso(BaseRequest request) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		if (request instanceof EspetaculoRequest) {
			// Atualizar espetáculo
			espetaculo = (Espetaculo) request.getResult();

			// Registrar visualização no Analytics
			if (openedFromDeepLink) {
				Bundle params = new Bundle();
				params.putString("categoria", truncate(getString(R.string.ga_categoria_deeplink_analytics)));
				params.putString("item_tipo", truncate(getString(R.string.ga_espetaculo)));
				params.putString("item_nome", truncate(espetaculo.nome));
				analytics.logEvent(params, "ver_item");
			}

			showEspetaculoFragment();
		}
	}

	@Override
	public final void onBackPressed() {
		// Set before super so the caller receives RESULT_OK when back finishes this activity.
		setResult(RESULT_OK);

		super.onBackPressed();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.espetaculo);

		// Receber espetáculo do Intent
		final Intent intent = getIntent();
		if (intent != null) {
			espetaculo = intent.getParcelableExtra("espetaculo");
			// A missing extra defaults to false, which is the ordinary path.
			openedFromDeepLink = intent.getBooleanExtra("veioDeDeep", false);
		}

		if (!openedFromDeepLink) {
			// Exibir dados do espetáculo
			showEspetaculoFragment();
		} else {
			// Atualizar espetáculo a partir do servidor
			if (openedFromDeepLink) {
				// A deep-link intent must still carry an espetaculo extra, because its id is read
				// here.
				loader = new EspetaculoRequest(this, SessaoUtil.getSessionToken(this), espetaculo.id);
				progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true);
				progressDialog.setCancelable(false);
				progressDialog.setOnCancelListener(new DialogCancelDispatcher2(0, this));
				loader.execute();
			}
		}
	}

	@Override
	public final void onDestroy() {
		// A cancelled request reports to neither callback, so the dialog is dismissed here.
		if (loader != null) {
			loader.cancel();
		}
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_bt_compartilhar, menu);
		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem menuItem) {
		final int menuItemId = menuItem.getItemId();

		if (menuItemId == R.id.menu_bt_compartilhar) {
			// No fragment exists while a deep-link load is pending, hence the null check; the item
			// is consumed either way.
			EspetaculoFragment fragment = (EspetaculoFragment) getSupportFragmentManager().findFragmentById(R.id.espetaculos_detalhes_frag);
			if (fragment != null) {
				fragment.compartilhar();
			}
			return true;
		} else {
			return super.onOptionsItemSelected(menuItem);
		}
	}

	/**
	 * Replaces any fragment in the container, so a recreated screen shows one; it is called once
	 * per onCreate or load.
	 */
	public final void showEspetaculoFragment() {
		// Fragment para preencher informações sobre o espetáculo
		EspetaculoFragment espetaculoFragment = RalratroPlazaApplication.screenRegistry.resolve(EspetaculoFragment.class);

		Bundle arguments = new Bundle();
		arguments.putParcelable("espetaculo", espetaculo);
		espetaculoFragment.setArguments(arguments);

		// Adicionar fragment em espetaculos_detalhes_frag
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.espetaculos_detalhes_frag, espetaculoFragment);
		ft.commit();
	}

}
