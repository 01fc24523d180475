/*
 * Holds the image, name, price and description views of an offer list cell, looked up once by id
 * so OfferAdapter can rebind recycled rows without searching again.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public final class OfferViewHolder {

	public final TextView description;
	public final ImageView image;
	public final TextView name;
	public final TextView price;
	
	public OfferViewHolder(View viewCell){
		this.image = (ImageView) viewCell.findViewById(R.id.oferta_lista_imagem);
		this.name = (TextView) viewCell.findViewById(R.id.oferta_lista_nome);
		this.price = (TextView) viewCell.findViewById(R.id.oferta_lista_preco);
		this.description = (TextView) viewCell.findViewById(R.id.oferta_lista_descricao);
	}
}
