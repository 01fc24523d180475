/*
 * Fetches the list of shows from the server and hands it to ListarEspetaculosFragment for display.
 * loadEspetaculos starts a ShoppingRequest and shows a cancelable progress dialog. The request
 * reports back through the ConexaoListener callbacks, which close the dialog and then show a
 * no-internet view, a snackbar, an empty state or the fragment. The refresh menu item runs the
 * same load again, and onDestroy cancels a pending request and closes the dialog.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import com.google.android.material.snackbar.Snackbar;

import analytics.Analytics;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.ShoppingRequest;

import java.util.ArrayList;

import sessao.SessaoUtil;

import snackbar.SnackbarHelper;

import app.ui2.BaseActivity;
import app.ui2.DialogCancelDispatcher;
import ui.OnEspetaculoSelecionadoListener;

public class ListarEspetaculosActivity extends BaseActivity implements ConexaoListener, OnEspetaculoSelecionadoListener {

	
	/**
	 * Current request; cancelled and cleared in onDestroy.
	 */
	public ShoppingRequest request;
	public ProgressDialog progressDialog;
	/**
	 * Raw list; each successful result replaces it and is passed on as the fragment's arguments.
	 */
	public ArrayList espetaculos;

	public final void loadEspetaculos() {
		// Resets the screen to the content layout and hides any empty state left from an earlier
		// load, so a refresh starts clean.
		showContentView(R.id.espetaculos_wrapper_layout);
		hideEmptyList();


		// The request starts before the dialog is created. The dialog is cancelable, and its
		// cancellation goes to DialogCancelDispatcher.
		this.request = new ShoppingRequest( this, SessaoUtil.getSessionToken( this ), 2 );
		this.request.execute();

		this.progressDialog = ProgressDialog.show( this, null, this.getString( R.string.carregando ), true );
		this.progressDialog.setCancelable( true );
		this.progressDialog.setOnCancelListener( new DialogCancelDispatcher( 6, this ) );
	}

	@Override
	public final void conexaoRetornouComErro( BaseRequest request ) {
		// Closes the loading dialog before any error UI appears.
		if ( this.progressDialog.isShowing() ) {
			this.progressDialog.dismiss();
		}

		Log.e( this.getClass().getSimpleName(), this.getResources().getString( R.string.erro_conexao_espetaculos ) );
		int errorCode = request.error.errorCode;
		// Codes -1000 and -1002 replace the wrapper with the no-internet view. Any other code only
		// shows a short snackbar with the request's error message and leaves the current content
		// in place.
		if ( errorCode == -1000 || errorCode == -1002 ) {
			showNoInternet(R.id.espetaculos_wrapper_layout);
		} else {
			SnackbarHelper.make(this.findViewById(R.id.lista_espetaculos_layout), request.error.getErrorMessage(), Snackbar.LENGTH_SHORT).show();

		}
	}

	@Override
	public final void conexaoRetornouComSucesso( BaseRequest request ) {
		if ( this.progressDialog.isShowing() ) {
			this.progressDialog.dismiss();
		}

		
		// The result is cast to an ArrayList and becomes the new list; size() below needs it to be
		// non-null.
		espetaculos = (ArrayList) request.getResult();
		
		// An empty list clears the content view and shows the empty state built from
		// getEmptyTextResource and getEmptyImageResource.
		if ( this.espetaculos.size() == 0 ) {


			showContentView(null);
			showEmptyState(R.id.espetaculos_wrapper_layout);
			
		} else {
			
			/*
			 * Recupera o fragmento.
			 */
			ListarEspetaculosFragment frag = RalratroPlazaApplication.screenRegistry.resolve( ListarEspetaculosFragment.class );
			// The fragment comes from the screen registry and gets the list under the
			// "espetaculos" key, which ListarEspetaculosFragment reads in onCreate.
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList( "espetaculos", this.espetaculos );	// passa a lista para o fragmento
			frag.setArguments( bundle );
			
			/*
			 * Transação para colocar o fragment no layout, colocando ele no
			 * id definido como container.
			 */
			FragmentManager fragMan = getSupportFragmentManager();
			androidx.fragment.app.FragmentTransaction fragTrans = fragMan.beginTransaction();
			fragTrans.replace( R.id.espetaculos_lista_frag, frag );
			// replace swaps out the fragment from any earlier load. commitAllowingStateLoss does
			// not throw when the response arrives after the activity has saved its state, as a
			// plain commit would.
			fragTrans.commitAllowingStateLoss();
			
		}
	}

	@Override
	public final void onBackPressed() {
		// Reports RESULT_OK to the caller on every back press.
		this.setResult( Activity.RESULT_OK );
		super.onBackPressed();
	}

	@Override
	public final void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );

		setContentView( R.layout.lista_espetaculos );
		// The layout and empty view are bound before the first load, which starts at once.
		espetaculos = new ArrayList();
		bindEmptyView();
		loadEspetaculos();
		
	}

	/* (non-Javadoc)
	 * @see app.ui2.BaseActivity#getEmptyTextResource()
	 */
	@Override
	public final int getEmptyTextResource() {
		return R.string.nao_ha_programacao;
	}

	/* (non-Javadoc)
	 * @see app.ui2.BaseActivity#getEmptyImageResource()
	 */
	@Override
	public final int getEmptyImageResource() {
		return R.drawable.sem_pecas;
	}
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_bt_atualizar, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final void onDestroy() {
		// Cancels a pending request and closes a visible dialog before the activity is torn down.
		if ( request != null ) {
			request.cancel();
			request = null;
		}
		if ( progressDialog != null && progressDialog.isShowing() ) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {

		// Refresh logs a reload event and then runs the same load as onCreate.
		if (item.getItemId() == R.id.menu_bt_atualizar) {
			Bundle bundle = new Bundle();
			bundle.putString("categoria", truncate(getString(R.string.ga_espetaculo)));
			analytics.logEvent(bundle, "recarregar_lista");
			loadEspetaculos();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		
		// The screen is tracked on every resume, not only on first creation.
		Analytics.trackScreen( this, this.getString( R.string.ga_espetaculos ) );
	}
}
