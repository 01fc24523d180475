/*
 * Base for the saved parking spot screen. On each resume it reads the value stored under "vaga" in
 * the app's private preferences. If one is found, it calls onVagaGuardada with it and the stored
 * "dataVaga" time; otherwise it calls exibirOpcoesVaga. Subclasses supply both methods.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Context;
import android.os.Bundle;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.ui2.BaseActivity;

import analytics.Analytics;

public abstract class GuardarVagaActivity extends BaseActivity {

	public abstract void exibirOpcoesVaga();


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.guardar_vaga);
	}

	public abstract void onVagaGuardada(String placa, long dataVaga);

	@Override
	public final void onResume() {
		super.onResume();

		String placa = getSharedPreferences( getString( R.string.shared_pref_prefix ), Context.MODE_PRIVATE ).getString( "vaga", null );

		if (placa != null) {
			// dataVaga defaults to 0 when a value exists under "vaga" without a stored time.
			onVagaGuardada(placa, getSharedPreferences( getString( R.string.shared_pref_prefix ), Context.MODE_PRIVATE ).getLong( "dataVaga", 0 ));
		} else {
			exibirOpcoesVaga();
		}
		Analytics.trackScreen( this, getString(R.string.ga_guardar_vaga) );
	}
}
