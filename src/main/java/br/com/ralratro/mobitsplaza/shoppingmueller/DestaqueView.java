/*
 * A highlight card that inflates its own layout into itself and keeps direct references to its
 * title, description, subtitle, section label, item image, fallback image and two buttons. Callers
 * fill the texts through the getters, set the section label and button text, and attach click
 * listeners to both buttons. They then call carregarImagem, which either hands the url to Picasso
 * with a callback carrying the fallback id and this card, or hides the item image and shows the
 * fallback at once.
 */
package br.com.ralratro.mobitsplaza.shoppingmueller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.componente.ProportionalImageView;
import br.com.ralratro.mobitsplaza.componente.TextViewCustomFont;

import com.squareup.picasso.Picasso;


public class DestaqueView extends LinearLayout {

	public final TextViewCustomFont tituloTextView;
	public final TextViewCustomFont descricaoTextView;
	public final TextViewCustomFont sobretituloTextView;
	public final ProportionalImageView itemImageView;
	public final TextViewCustomFont secaoTextView;
	public final Button verDetalhesButton;
	public final Button verTodosButton;
	public final ImageView imagemPadrao;

	public DestaqueView(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with attachToRoot true adds the layout's children to this LinearLayout itself,
		// so the findViewById lookups below, which must come after it, search this card.
		inflater.inflate(R.layout.destaque_view, this, true);

		tituloTextView = (TextViewCustomFont) findViewById(R.id.tituloTextView);
		descricaoTextView = (TextViewCustomFont) findViewById(R.id.descricaoTextView);
		sobretituloTextView = (TextViewCustomFont) findViewById(R.id.sobretituloTextView);
		itemImageView = (ProportionalImageView) findViewById(R.id.itemImageView);
		secaoTextView = (TextViewCustomFont) findViewById(R.id.secaoTextView);
		verDetalhesButton = (Button) findViewById(R.id.verDetalhesButton);
		verTodosButton = (Button) findViewById(R.id.verTodosButton);
		imagemPadrao = (ImageView) findViewById(R.id.imagemPadrao);

		descricaoTextView.setMaxLines(3);
	}

	// Loads the image from the url, or shows the default image when there is no url.
	public final void carregarImagem(int imagemPadraoResId, String url) {

		// url must not be null, since isEmpty is called on it directly; an empty string takes the
		// fallback branch.
		if (!url.isEmpty()) {
			// noFade skips Picasso's fade-in; what happens on load failure is left to
			// DestaqueImageCallback, which receives the fallback id and this card.
			Picasso.get().load(url).noFade().into(itemImageView, new DestaqueImageCallback(imagemPadraoResId, this));
		} else {
			itemImageView.setVisibility(View.GONE);
			imagemPadrao.setVisibility(View.VISIBLE);
			imagemPadrao.setImageResource(imagemPadraoResId);
		}
	}

	public TextView getDescricaoTextView() {

		return descricaoTextView;
	}

	public TextView getSobretituloTextView() {

		return sobretituloTextView;
	}

	public TextView getTituloTextView() {

		return tituloTextView;
	}

	public void setOnClickVerDetalhesListener(View.OnClickListener onClickListener) {

		verDetalhesButton.setOnClickListener(onClickListener);
	}

	public void setOnClickVerTodosListener(View.OnClickListener onClickListener) {

		verTodosButton.setOnClickListener(onClickListener);
	}

	/**
	 * Sets the section label, not the title; the title is reached through getTituloTextView.
	 */
	public void setText(int textoResId) {

		secaoTextView.setText(textoResId);
	}

	public void setVerTodosBotaoTexto(int textoResId) {

		verTodosButton.setText(textoResId);
	}
}
