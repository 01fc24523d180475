/*
 * Account tutorial variant of the instruction screen. It replaces the three button labels, logs an
 * "exibir_tutorial_concluido" event with a yes or no success value before finishing, and records
 * its own screen view on resume.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import analytics.Analytics;

public class InstrucoesContaActivity extends InstrucoesActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final void cancelar() {
		Bundle b = new Bundle();
		b.putString("categoria", truncate(getString(R.string.ga_conta_shopping)));
		b.putString("sucesso", truncate(getString(R.string.ga_sucesso_nao)));
		analytics.logEvent(b, "exibir_tutorial_concluido");

		super.cancelar();
	}

	@Override
	public final void concluir() {
		Bundle b = new Bundle();
		b.putString("categoria", truncate(getString(R.string.ga_conta_shopping)));
		b.putString("sucesso", truncate(getString(R.string.ga_sucesso_sim)));
		analytics.logEvent(b, "exibir_tutorial_concluido");

		super.concluir();
	}

	@Override
	public final String getTextoCancelar() {
		return getString(R.string.introducao_mais_tarde);
	}

	@Override
	public final String getTextoConcluir() {
		return getString(R.string.introducao_entrar);
	}

	@Override
	public final String getTextoProximo() {
		return getString(R.string.introducao_continuar);
	}

	@Override
	public final void onResume() {
		super.onResume();

		Analytics.trackScreen( this, getString(R.string.ga_instrucao_conta) ) ;
	}
}
