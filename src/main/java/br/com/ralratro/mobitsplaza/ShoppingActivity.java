/*
 * Loads the mall's data from the server and hosts ShoppingFragment to show it. It also holds the
 * click handlers for the fragment's e-mail, map, site, phone and services views. loadShopping
 * opens a cancelable progress dialog and runs a ShoppingRequest with the session token, passing
 * this activity, which implements ConexaoListener for the success and error callbacks. On success
 * the result list goes into the fragment's "shopping" argument and the fragment replaces the
 * content container. Failures show a no-internet view or a snackbar. The reload menu item calls
 * loadShopping again, and onDestroy cancels the request and closes the dialog.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.snackbar.Snackbar;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.ShoppingRequest;

import java.util.ArrayList;

import snackbar.SnackbarHelper;

import analytics.Analytics;

import app.ui2.ActivityResultListener;
import app.ui2.BaseActivity;
import app.ui2.DialogCancelDispatcher;

public class ShoppingActivity extends BaseActivity implements ConexaoListener {

	/**
	 * Raw list from the request result. It is passed on with putParcelableArrayList, so its
	 * elements must be Parcelable.
	 */
	public ArrayList shoppingList;

	/**
	 * Kept so the success callback can read its result and onDestroy can cancel it. Each load
	 * replaces it with a new request.
	 */
	public ShoppingRequest shoppingTask;
	public ProgressDialog progressDialog;

	/**
	 * 
	 * Carrega o shopping
	 * 
	 */
	public final void loadShopping() {
		showContentView(R.id.shopping_principal_frag);

		// A new dialog is created on every load, including reloads. Cancelling it goes to
		// DialogCancelDispatcher with code 21.
		progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new DialogCancelDispatcher(21, this));
		shoppingTask = new ShoppingRequest(this, SessaoUtil.getSessionToken(this), 9);
		shoppingTask.execute();
	}

	/**
	 * Callback de erro da consulta do shopping.
	 * 
	 * @see ConexaoListener#conexaoRetornouComErro(BaseRequest)
	 */
	@Override
	public final void conexaoRetornouComErro(BaseRequest httpRequest) {

		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		// Codes -1000 and -1002 switch the content container to the no-internet view. Any other
		// code leaves the screen as it is and shows a generic load-error snackbar.
		int statusCode = httpRequest.error.errorCode;

		if (statusCode == -1000 || statusCode == -1002) {
			showNoInternet(R.id.shopping_principal_frag);
		} else {
			SnackbarHelper.make(findViewById(R.id.shopping_layout), R.string.erro_carregar_shopping, Snackbar.LENGTH_LONG).show();
		}
	}

	/**
	 * Método chamado após retorno de sucesso da consulta do shopping.
	 * 
	 * @see ConexaoListener#conexaoRetornouComSucesso(BaseRequest)
	 */
	@Override
	public final void conexaoRetornouComSucesso(BaseRequest httpRequest) {

		shoppingList = (ArrayList) shoppingTask.result;
		// A successful call with a null result is handled as an unexpected error. The snackbar
		// gets an ActivityResultListener callback with code 0, and no fragment is added.
		if (shoppingList == null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			SnackbarHelper snack = SnackbarHelper.make(findViewById(R.id.shopping_layout), R.string.erro_conexao_inesperado,
					-1);
			snack.addCallback(new ActivityResultListener(this, 0));
			snack.show();

		} else {

			// The fragment instance comes from the application's screen registry rather than a
			// constructor. The list is handed over only through its arguments.
			ShoppingFragment shoppingFragment = RalratroPlazaApplication.screenRegistry.resolve(ShoppingFragment.class);

			final Bundle argumentos = new Bundle();
			argumentos.putParcelableArrayList("shopping", this.shoppingList);

			shoppingFragment.setArguments(argumentos);

			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction fragTransaction = fragmentManager.beginTransaction();
			fragTransaction.replace(R.id.shopping_principal_frag, shoppingFragment);
			// commitAllowingStateLoss lets the replace run even when the response arrives after
			// the activity has saved its state. In that case the transaction may be lost on
			// restore.
			fragTransaction.commitAllowingStateLoss();
		}

		// Runs on both branches. The null branch has already dismissed the dialog, and the
		// isShowing check keeps this second dismiss from acting again.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

	}

	public void enviarEmail(View view) {
		
		// Log "Email"
		Bundle event = new Bundle();
		event.putString("categoria", truncate(getString(R.string.ga_shopping)));
		event.putString("aplicativo", truncate(getString(R.string.ga_email)));
		analytics.logEvent(event, "abrir_aplicativo");	
						
		// The tag is the mall's e-mail, set by ShoppingFragment only when that field is non-empty.
		String email = view.getTag().toString();

		helper.sendEmail(email, "", "");
	}

	public void irParaDetalheServicos(View view) {

		Intent i = new Intent(ShoppingActivity.this, RalratroPlazaApplication.screenRegistry.resolve(ListarServicosDoShoppingActivity.class).getClass());
		startActivity(i);

	}

	public void irParaMapa(View view) {

		// Log "Mapa"
		Bundle event = new Bundle();
		event.putString("categoria", truncate(getString(R.string.ga_shopping)));
		event.putString("aplicativo", truncate(getString(R.string.ga_mapa)));
		analytics.logEvent(event, "abrir_aplicativo");

		// Coordinates come from string resources, and parseDouble throws NumberFormatException if
		// either one is not numeric. The place name comes from the view's tag.
		double latitude = Double.parseDouble(getResources().getString(R.string.latitude_shopping));
		double longitude = Double.parseDouble(getResources().getString(R.string.longitude_shopping));
		String nome = (String) view.getTag();

		this.openMap(latitude, longitude, nome);
	}

	public void irParaSite(View view) {
		Object tag = view.getTag();
		
		// Only a String tag is handled, so a view without one does nothing. The URL is logged as
		// not opened in the mini browser and passed to showToast.
		if (tag instanceof String) {

			// Log "Site"
			Bundle event = new Bundle();
			event.putString("categoria", truncate(getString(R.string.ga_shopping)));
			event.putString("mini_browser", truncate(getString(R.string.ga_sucesso_nao)));		
			analytics.logEvent(event, "abrir_navegador");
				
			this.showToast((String) view.getTag());
		} 
	}

	public void ligar(View view) {
		
		// Log "Ligar"
		Bundle event = new Bundle();
		event.putString("categoria", truncate(getString(R.string.ga_shopping)));
		event.putString("aplicativo", truncate(getString(R.string.ga_telefone)));
		analytics.logEvent(event, "abrir_aplicativo");
		
		
		// The tag holds the mall's phone, set by ShoppingFragment together with the button text.
		String telefone = view.getTag().toString();

		helper.dialPhone(telefone);

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping);
		this.loadShopping();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_bt_compartilhar, menu);
		// Both menu resources are inflated into the same menu, giving a share item and a reload
		// item.
		inflater.inflate(R.menu.menu_bt_atualizar, menu);

		return true;
	}

	@Override
	public final void onDestroy() {
		if (shoppingTask != null) {
			shoppingTask.cancel();
			shoppingTask = null;
		}

		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}

		super.onDestroy();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == R.id.menu_bt_compartilhar) {

			// Log
			Bundle event = new Bundle();
			event.putString("categoria", truncate(getString(R.string.ga_shopping)));
			event.putString("meio", truncate(getString(R.string.ga_sistema)));
			analytics.logEvent(event, "compartilhar");

			// Compartilhar
			String texto = getResources().getString(R.string.mensagem_compartilhar_shopping) + "\n"
					+ getString(R.string.url_google_play, getPackageName());
			String titulo = getResources().getString(R.string.nome_extenso_shopping);
			this.helper.shareText(titulo, texto);

			return true;

		} else if (item.getItemId() == R.id.menu_bt_atualizar) {

			// Log
			Bundle event = new Bundle();
			event.putString("categoria", truncate(getString(R.string.ga_shopping)));
			analytics.logEvent(event, "recarregar_dados");

			// Recarregar dados
			this.loadShopping();

			return true;
		}

		return super.onOptionsItemSelected(item);

	}

	@Override
	public final void onResume() {
		super.onResume();

		Analytics.trackScreen(this, getApplication().getString(R.string.ga_shopping));				
	}

}
