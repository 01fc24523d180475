/*
 * RecyclerView holder for a coupon modality row. It keeps the title and the locked and unlocked
 * icons so the binding adapter can toggle them without repeated view lookups.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public final class CouponModalityViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final ImageView lockedIcon;
    public final ImageView unlockedIcon;

    public CouponModalityViewHolder(final View view) {
        // Passing the view to super makes it this holder's itemView for RecyclerView.
        super(view);
        final LinearLayout linear = view.findViewById(R.id.lista_cupons_modalidade_celula);
        this.title = (TextView) view.findViewById(R.id.titulo_modalidade_beneficios);
        this.lockedIcon = (ImageView) view.findViewById(R.id.modalidade_bloqueada);
        this.unlockedIcon = (ImageView) view.findViewById(R.id.modalidade_desbloqueada);
    }
}
