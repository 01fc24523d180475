/*
 * Looks up the views of an event cell once, so EventoAdapter can reuse them from the cell tag.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

//holder de views de acordo com o modelo de celula da lista
public final class EventoHolder {

	public final TextView conector;
	public final TextView dataInicio;

	public final TextView dataFim;
	public final TextView nome;
	public final TextView descricao;
	public ImageView imagem;

	public EventoHolder(View view) {
		conector = (TextView) view.findViewById(R.id.evento_lista_conector);
		dataInicio = (TextView) view.findViewById(R.id.evento_lista_data_inicio);
		dataFim = (TextView) view.findViewById(R.id.evento_lista_data_fim);
		nome = (TextView) view.findViewById(R.id.evento_lista_nome);
		descricao = (TextView) view.findViewById(R.id.evento_lista_descricao);

		// The image view is found by resource name. A layout without evento_imagem gives id 0 and
		// leaves imagem null, which the adapter checks before loading an image.
		final int imagemId = view.getResources().getIdentifier("evento_imagem", "id", view.getContext().getPackageName());
		if (imagemId > 0) {
			imagem = (ImageView) view.findViewById(imagemId);
		}
	}

}
