package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

//holder de views de acordo com o modelo de celula da lista
public final class LojaHolder {

	public final ImageView imagem;
	public final ImageView imagemFundo;

	public final TextView titulo;

	public LojaHolder(View view) {
		// The title uses the platform id text1, so the layout must declare it.
		titulo = (TextView) view.findViewById(android.R.id.text1);
		imagem = (ImageView) view.findViewById(R.id.lista_lojas_img_thumb);
		// Loaded with findViewById; a layout without this id leaves the field null.
		imagemFundo = (ImageView) view.findViewById(R.id.lista_lojas_bkg_thumb);
	}

}
