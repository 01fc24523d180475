/*
 * Looks up the image and text views of a promotion cell once, so PromocaoAdapter can reuse them
 * from the cell tag.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

//holder de views de acordo com o modelo de celula da lista
public final class PromocaoHolder {

	public final ImageView imagem;

	public final TextView titulo;
	public final TextView subtitulo;
	/**
	 * Its visibility in the layout decides whether the adapter fills in the description.
	 */
	public final TextView descricao;

	public PromocaoHolder(View view) {
		imagem = (ImageView) view.findViewById(R.id.promocao_imagem);
		final ImageView imagemFundo = (ImageView) view.findViewById(R.id.promocao_imagem_fundo);

		titulo = (TextView) view.findViewById(R.id.promocao_titulo);
		subtitulo = (TextView) view.findViewById(R.id.promocao_subtitulo);
		descricao = (TextView) view.findViewById(R.id.promocao_descricao);
	}

}
