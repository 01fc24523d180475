/*
 * Holds the views of one service contact cell, so the adapter can refill a recycled cell without
 * searching its views again.
 */
package app.adapter;

import android.view.View;
import android.widget.Button;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

//holder de views de acordo com o modelo de celula da lista
public final class ContatoServicoHolder {

	public View divisor;

	public final Button botao;

	public ContatoServicoHolder(ServicoExpandableAdapter adapter, View viewSuperior) {
		botao = (Button) viewSuperior.findViewById(R.id.botao_contato_servico);

		// The divider is looked up by name rather than by R.id, so a layout without it leaves
		// divisor null. getIdentifier returns 0 when the name is absent.
		final int divisorID = adapter.context.getResources().getIdentifier("ultimo_divisor_contato_servico_shopping", "id", adapter.context.getPackageName());
		if (divisorID != 0 && viewSuperior.findViewById(divisorID) != null) {
			divisor = viewSuperior.findViewById(divisorID);
		}
	}

}
