/*
 * RecyclerView holder for a loyalty-benefit coupon cell. The constructor looks up every text,
 * image and overlay view once by id, and BenefitCouponAdapter reads these fields on each bind
 * instead of searching the cell again.
 */
package app.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public final class CouponViewHolder2 extends RecyclerView.ViewHolder {

    public final TextView title;
    public final TextView store;
    public final TextView points;
    public final ImageView image;
    public final ImageView blockedIcon;
    public final FrameLayout fadedOverlay;

    public final ImageView soldOutImage;

    /**
     * Expects a view inflated from the benefit coupon cell layout; the casts assume each id there
     * belongs to a widget of the matching type.
     */
    public CouponViewHolder2(View viewCell){
        super(viewCell);

        this.title = (TextView) viewCell.findViewById(R.id.cupom_beneficio_celula_titulo);
        this.store = (TextView) viewCell.findViewById(R.id.cupom_beneficio_celula_loja);
        this.points = (TextView) viewCell.findViewById(R.id.cupom_beneficio_celula_pontos);
        this.image = (ImageView) viewCell.findViewById(R.id.cupom_beneficio_celula_imagem);
        this.blockedIcon = (ImageView) viewCell.findViewById(R.id.cupom_beneficio_celula_bloqueado);
        this.fadedOverlay = (FrameLayout) viewCell.findViewById(R.id.cupom_beneficio_celula_fundo_esmaecido);
        this.soldOutImage = (ImageView) viewCell.findViewById(R.id.cupom_beneficio_celula_imagem_esgotado);
    }
}
