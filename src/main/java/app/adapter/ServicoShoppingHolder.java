/*
 * Caches the views of a mall service group cell for ServicoExpandableAdapter. It also styles the
 * description once, when the cell is created, with an optional font from assets and subpixel text
 * rendering.
 */
package app.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

//holder de views de acordo com o modelo de celula da lista
public final class ServicoShoppingHolder {

	public final ImageView imagem;

	public final TextView titulo;
	public final TextView descricao;
	public final TextView localizacao;

	public View divisorSuperior;
	public View divisorInferior;

	public ServicoShoppingHolder(ServicoExpandableAdapter adapter, View viewSuperior) {
		// Both dividers are looked up by name. A layout without them leaves the field null, and
		// the adapter then skips that divider.
		final int divisorSuperiorID = adapter.context.getResources().getIdentifier("divisor_servico_shopping", "id", adapter.context.getPackageName());
		if (divisorSuperiorID != 0 && viewSuperior.findViewById(divisorSuperiorID) != null) {
			divisorSuperior = viewSuperior.findViewById(divisorSuperiorID);
		}

		final int divisorInferiorID = adapter.context.getResources().getIdentifier("ultimo_divisor_servico_shopping", "id", adapter.context.getPackageName());
		if (divisorInferiorID != 0 && viewSuperior.findViewById(divisorInferiorID) != null) {
			divisorInferior = viewSuperior.findViewById(divisorInferiorID);
		}

		imagem = (ImageView) viewSuperior.findViewById(R.id.imagem_servico_shopping);

		titulo = (TextView) viewSuperior.findViewById(R.id.titulo_servico_shopping);
		descricao = (TextView) viewSuperior.findViewById(R.id.descricao_servico_shopping);

		// An empty fonte_servico_descricao string keeps the layout's typeface. Otherwise the
		// string names a font file in assets.
		final String fonte = adapter.context.getResources().getString(R.string.fonte_servico_descricao);
		if (!fonte.isEmpty()) {
			descricao.setTypeface(Typeface.createFromAsset(adapter.context.getAssets(), fonte));
		}
		// The flag is OR-ed in, so any flags already set on the paint are kept.
		descricao.setPaintFlags(descricao.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

		localizacao = (TextView) viewSuperior.findViewById(R.id.localizacao_servico_shopping);
	}

}
