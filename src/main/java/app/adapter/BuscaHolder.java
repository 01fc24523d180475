package app.adapter;

import android.view.View;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

//holder de views de acordo com o modelo de celula da lista
public final class BuscaHolder {

	/**
	 * Views of one search result cell, found once when the cell is inflated.
	 */
	public final TextView titulo;
	public final TextView subtitulo;

	public BuscaHolder(View view) {
		titulo = (TextView) view.findViewById(R.id.busca_celula_titulo);
		subtitulo = (TextView) view.findViewById(R.id.busca_celula_subtitulo);
	}

}
