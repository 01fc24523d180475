/*
 * Looks up the five views of a show cell once, so EspetaculoAdapter can keep them in the cell tag
 * and refill recycled cells without searching the view tree again.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

//holder de views de acordo com o modelo de celula da lista
public final class EspetaculoHolder {

	public final ImageView imagem;

	public final TextView nome;
	public final TextView generoClassificacao;
	/**
	 * Its visibility in the inflated layout decides whether the adapter shows run periods.
	 */
	public final TextView periodoExibicao;
	public final TextView sinopse;

	public EspetaculoHolder(View view) {
		imagem = (ImageView) view.findViewById(R.id.espetaculo_lista_imagem);

		nome = (TextView) view.findViewById(R.id.espetaculo_lista_nome);
		generoClassificacao = (TextView) view.findViewById(R.id.espetaculo_lista_genero_classificacao);
		periodoExibicao = (TextView) view.findViewById(R.id.espetaculo_lista_periodo_exibicao);
		sinopse = (TextView) view.findViewById(R.id.espetaculo_lista_sinopse);
	}

}
