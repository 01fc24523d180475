/*
 * Fills an instruction screen, then chooses which of two image views to show.
 */
package br.com.ralratro.mobitsplaza.shoppingmueller;

import android.view.View;

public class InstrucoesFragment extends br.com.ralratro.mobitsplaza.InstrucoesFragment {

    @Override
    public final void preencherTela () {
    	super.preencherTela();
        
    	// Type 0 shows the instrucao_foto_imagem view and hides imagem; any other type does the
    	// reverse.
    	if (instrucao.tipoImagem == 0) {
	    	imagem.setVisibility(View.GONE);
	    	view.findViewById(R.id.instrucao_foto_imagem)
				.setVisibility(View.VISIBLE);
	    }
	    else {
	    	imagem.setVisibility(View.VISIBLE);
	    	view.findViewById(R.id.instrucao_foto_imagem)
				.setVisibility(View.GONE);
	    }
    }
    
}
