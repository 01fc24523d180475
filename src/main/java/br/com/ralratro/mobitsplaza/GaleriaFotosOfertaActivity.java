/*
 * Hosts the offer photo gallery. onCreate reads the offer and a came-from-list flag, then resolves
 * a GaleriaFotosOfertaFragment from the screen registry and passes it the offer. The fragment is
 * added only on first creation. Up navigation either acts like back or opens the store's offer
 * list and finishes. onClickOfertaSite opens the offer link and logs how it was opened.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.mall.model.Offer2;

import app.ui2.BaseActivity;

import app.ui2.FuncoesGaleriaFotosListener;

public class GaleriaFotosOfertaActivity extends BaseActivity implements FuncoesGaleriaFotosListener {
	
	public Offer2 oferta;
	public boolean veioDaListaOfertas;

	@Override
	public final void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView(R.layout.galeria_fotos_oferta);

		Intent intent = getIntent();
		if (intent != null) {
			oferta = intent.getParcelableExtra("oferta");
			veioDaListaOfertas = intent.getBooleanExtra( "veioDaListaOfertas", false );
		
			FragmentManager fm = getSupportFragmentManager();
            
			// Cria o fragmento
			GaleriaFotosOfertaFragment frag = RalratroPlazaApplication.screenRegistry.resolve(GaleriaFotosOfertaFragment.class);
			
			// Inclui os dados da oferta nos argumentos do fragmento
			Bundle args = new Bundle();
			args.putParcelable( "oferta", oferta );
			// The fragment is resolved and given arguments on every creation, but it is committed
			// only when savedInstanceState is null.
			frag.setArguments(args);
            
			if (savedInstanceState == null) {
				FragmentTransaction ft = fm.beginTransaction();
				ft.add(R.id.ofertas_detalhes_frag, frag);
				ft.commit();
			}
		}		
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			// When opened from the offer list, up behaves like back; otherwise the list screen is
			// started with the offer's store and this activity finishes.
			if (veioDaListaOfertas) {
				onBackPressed();
			} else {
				// resolve returns an instance, and only its runtime class is used to build the
				// intent.
				Class<?> c = RalratroPlazaApplication.screenRegistry.resolve(ListarOfertasActivity.class).getClass();
				Intent intent = new Intent(getApplicationContext(), c);
				intent.putExtra("loja", oferta.store);
				startActivity(intent);
				finish();
			}
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public final void onBackPressed() {
		// Every back press reports RESULT_OK to the caller.
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	public void onClickOfertaSite( View view ) {
		
		Bundle b = new Bundle();
		b.putString("categoria", truncate(getString(R.string.ga_oferta)));
		b.putString("item_id", truncate(String.valueOf(oferta.offerId)));

		final String site = oferta.url;
		// A urlMode of "browser" passes the URL to showToast and records "no"; any other mode
		// opens it with helper.openWebPage and records "yes". Both cases log "abrir_navegador".
		if ( oferta.urlMode.equals( "browser" ) ) {
			// Abre com o Browser
			b.putString("mini_browser", truncate(getString(R.string.ga_sucesso_nao)));
			showToast( site );
		} else {
			// Abre com o Mini-Browser
			b.putString("mini_browser", truncate(getString(R.string.ga_sucesso_sim)));
			helper.openWebPage(site);
		}

		analytics.logEvent(b, "abrir_navegador");
	}
}
