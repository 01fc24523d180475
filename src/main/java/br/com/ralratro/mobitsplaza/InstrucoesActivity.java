/*
 * Runs a paged instruction tutorial. onCreate reads the instruction list from the intent, wires
 * the cancel and next labels to InstrucoesClickListener, and adds one InstrucoesFragment per
 * instruction to an InstrucoesPagerAdapter shown in a ViewPager. A radio group with one visible
 * button per instruction is handed to a PageSelectedListener. Subclasses change labels through the
 * getTexto methods and hook cancelar and concluir, which finish with RESULT_CANCELED or RESULT_OK.
 */
package br.com.ralratro.mobitsplaza;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.mall.model.Instrucao;

import app.ui2.BaseActivity;

import app.ui2.InstrucoesClickListener;

import app.ui2.InstrucoesPagerAdapter;

import app.ui2.PageSelectedListener;

import java.util.ArrayList;

public class InstrucoesActivity extends BaseActivity {
	public TextView cancelarView;
	public TextView proximoView;
	/**
	 * Raw list of Instrucao parcelables; it must hold at least one item, because the first one
	 * decides whether cancel is shown.
	 */
	public ArrayList instrucoes;
	public InstrucoesPagerAdapter pagerAdapter;
	public ViewPager viewPager;
	public String textoConcluir;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instrucoes);

		if ( getIntent() != null ) {
			instrucoes = getIntent().getParcelableArrayListExtra( "instrucoes" );
			textoConcluir = getIntent().getStringExtra("custom_string_concluir");
			cancelarView = (TextView) findViewById(R.id.instrucoes_cancelar);
			cancelarView.setText(getTextoCancelar());
			// Cancel becomes visible and clickable only when the first instruction asks for it;
			// otherwise the layout's visibility applies.
			if (((Instrucao)instrucoes.get(0)).mostrarCancelar) {
				cancelarView.setVisibility(View.VISIBLE);
				cancelarView.setOnClickListener(new InstrucoesClickListener( this, 0));
			}

			proximoView = (TextView)findViewById(R.id.instrucoes_proximo);
			// Cancel is wired with code 0 and next with code 1 on the same listener class.
			proximoView.setOnClickListener(new InstrucoesClickListener( this, 1));
			proximoView.setText(getTextoProximo());

			pagerAdapter = new InstrucoesPagerAdapter(this, getSupportFragmentManager());
			viewPager = (ViewPager) findViewById(R.id.viewpager);
			viewPager.setAdapter(pagerAdapter);

			final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radiogroup);

			for (int i = 0; i < instrucoes.size(); i++) {
				int codigo = ((Instrucao) instrucoes.get(i)).indice;

				// The radio button id is looked up by the name "radioButton" plus indice; for
				// example, indice 2 looks up radioButton2. A name with no matching id gives null
				// and is skipped.
				RadioButton radioButton = (RadioButton) ((RadioGroup)findViewById(R.id.radiogroup)).
						findViewById(getResources().getIdentifier("radioButton" + codigo, "id",
						getPackageName()));
				if (radioButton != null) {
					radioButton.setVisibility(View.VISIBLE);
				}

				// adiciona ao adapter um fragmento para a instrucao
				InstrucoesFragment fragment = RalratroPlazaApplication.screenRegistry.resolve(InstrucoesFragment.class);
				Bundle args = new Bundle();
				// The argument is fetched by indice through the adapter's activity reference, so
				// each indice must be a valid position in the list.
				args.putParcelable(InstrucoesFragment.INSTRUCAO, (Parcelable) pagerAdapter.activity.instrucoes.get(codigo));
				fragment.setArguments(args);
				pagerAdapter.fragments.add(fragment);
			}
			// Fragments are appended directly to the adapter's list, so the adapter is notified
			// once after the loop.
			pagerAdapter.notifyDataSetChanged();
			viewPager.addOnPageChangeListener(new PageSelectedListener(this, radioGroup, 0));

		}
	}

	public String getTextoCancelar() {
		return getString(R.string.cancelar_instrucoes);
	}

	public String getTextoConcluir() {
		// Falls back to the default enter string when the intent gave no custom_string_concluir.
		return textoConcluir != null ? textoConcluir : getString(R.string.introducao_entrar);
	}

	public String getTextoProximo() {
		return getString(R.string.proxima_instrucao);
	}

	public void cancelar() {
		setResult( RESULT_CANCELED);
		finish();
	}

	public void concluir() {
		setResult(RESULT_OK);
		finish();
	}
}
