/*
 * Fetches the list of events from the server and shows them in ListarEventosFragment. loadEventos
 * starts a ShoppingRequest with a cancelable progress dialog, and the ConexaoListener callbacks
 * close that dialog before picking what to show. A network error gives a no-internet view and
 * other errors a long snackbar. An empty result gives the empty state, and a non-empty one becomes
 * the fragment's arguments. The refresh menu item repeats the load, and onDestroy cancels a
 * pending request and closes the dialog.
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
import ui.OnEventoSelecionadoListener;

/**
 * Activity para listar eventos.
 * 
 */
public class ListarEventosActivity extends BaseActivity implements ConexaoListener, OnEventoSelecionadoListener {

	/**
	 * Public constant read by ListarEventosFragment when it handles its arguments.
	 */
	public static final int DEFAULT_CODE = 0;
	/**
	 * Each successful result replaces this list before it goes to the fragment.
	 */
	public ArrayList eventos;
	public ShoppingRequest request;
	public ProgressDialog progressDialog;

	public final void loadEventos() {
		// Clears any empty state from an earlier load before requesting again.
		showContentView(R.id.eventos_wrapper_layout);
		hideEmptyList();
		// requisitar lista de eventos
		this.request = new ShoppingRequest( this, SessaoUtil.getSessionToken( this ), 3 );
		this.request.execute();

		// The dialog opens after the request has started. It is cancelable, and cancellation goes
		// to DialogCancelDispatcher with this activity.
		this.progressDialog = ProgressDialog.show( this, null, this.getString( R.string.carregando ), true );
		this.progressDialog.setCancelable( true );
		this.progressDialog.setOnCancelListener( new DialogCancelDispatcher( 7, this ) );
	}

	@Override
	public final void conexaoRetornouComErro( BaseRequest request ) {
		if ( this.progressDialog.isShowing() ) {
			this.progressDialog.dismiss();
		}

		// The log line appends the request's error object to the fixed message.
		Log.e( this.getClass().getSimpleName(), this.getResources().getString( R.string.erro_conexao_eventos ) + request.error );
		int errorCode = request.error.errorCode;
		// Only codes -1000 and -1002 swap the wrapper for the no-internet view. Other codes show
		// the error message in a long snackbar and keep the current content.
		if ( errorCode == -1000 || errorCode == -1002 ) {
			showNoInternet(R.id.eventos_wrapper_layout);
		} else {
			SnackbarHelper.make(this.findViewById(R.id.lista_eventos_layout), request.error.getErrorMessage(), Snackbar.LENGTH_LONG).show();

		}
	}

	@Override
	public final void conexaoRetornouComSucesso( BaseRequest request ) {
		if ( this.progressDialog.isShowing() ) {
			this.progressDialog.dismiss();
		}

		// The result is cast to an ArrayList; size() below needs it to be non-null.
		eventos = (ArrayList) request.getResult();
		
		if ( this.eventos.size() == 0 ) {

			// With no events the content view is cleared and the empty text and image below are
			// shown.
			showContentView(null);
			showEmptyState(R.id.eventos_wrapper_layout);
						
		} else {

			/*
			 * Recupera o fragmento.
			 */
			ListarEventosFragment frag = RalratroPlazaApplication.screenRegistry.resolve( ListarEventosFragment.class );
			Bundle bundle = new Bundle();
			// Passed under the "eventos" key that ListarEventosFragment reads in onCreate.
			bundle.putParcelableArrayList( "eventos", this.eventos );	// passa a lista para o fragmento
			frag.setArguments( bundle );
			
			/*
			 * Transação para colocar o fragment no layout, colocando ele no
			 * id definido como container.
			 */
			FragmentManager fragMan = getSupportFragmentManager();
			androidx.fragment.app.FragmentTransaction fragTrans = fragMan.beginTransaction();
			fragTrans.replace( R.id.eventos_lista_frag, frag );
			// Replacing the fragment lets a refresh discard the previous list. The state-loss
			// commit avoids an exception when the response lands after the state was saved.
			fragTrans.commitAllowingStateLoss();
		}

	}

	@Override
	public final void onBackPressed() {
		// The caller always receives RESULT_OK on back.
		this.setResult( Activity.RESULT_OK );
		super.onBackPressed();
	}

	@Override
	public final void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		this.setContentView( R.layout.lista_eventos );
		// Starts empty, then the load begins directly from onCreate.
		eventos = new ArrayList();
		bindEmptyView();
		loadEventos();
		
	}
	
	@Override
    public final int getEmptyTextResource() {
        return R.string.nao_ha_eventos;
    }
    @Override
    public final int getEmptyImageResource() {
		return R.drawable.sem_eventos;
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_bt_atualizar, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final void onDestroy() {
		// Stops a pending request and closes the dialog before destruction.
		if ( this.request != null ) {
			this.request.cancel();
			this.request = null;
		}
		if ( this.progressDialog != null && this.progressDialog.isShowing() ) {
			this.progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {

		// Refresh logs a reload event under the event label and runs loadEventos again.
		if (item.getItemId() == R.id.menu_bt_atualizar) {
			Bundle bundle = new Bundle();
			bundle.putString("categoria", truncate(getString(R.string.ga_evento)));
			analytics.logEvent(bundle, "recarregar_lista");
			loadEventos();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onResume() {
		super.onResume();
		
		// Screen tracking runs on each resume.
		Analytics.trackScreen( this, this.getString( R.string.ga_eventos ) );
	}

}
