/*
 * Holds the title, subtitle, description and image views of a benefit cell, found once at
 * inflation so BenefitListAdapter can refill them on every reuse.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public final class BenefitViewHolder {
    public final TextView title;
    public final TextView subtitle;
    public final TextView description;
    public final ImageView image;

    public BenefitViewHolder(final View view) {
        this.title = view.findViewById(R.id.beneficio_celula_titulo);
        this.subtitle = view.findViewById(R.id.beneficio_celula_subtitulo);
        this.description = view.findViewById(R.id.beneficio_celula_descricao);
        this.image = view.findViewById(R.id.beneficio_celula_imagem);
    }
}
