/*
 * Caches the views of a coupon cell for CouponListAdapter, which stores the holder in the cell's
 * tag and refills the same views on reuse. The image container is set to clip to its outline once,
 * when the holder is built.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public final class CouponViewHolder {
    public final ImageView image;
    public final TextView statusDate;
    public final TextView title;
    public final TextView store;
    public final TextView redemptionDate;
    public final View fadeOverlay;

    public CouponViewHolder(final View view) {
        this.image = (ImageView) view.findViewById(R.id.imagem);
        final ImageView find_dry = view.findViewById(R.id.imagem_fundo);
        this.statusDate = (TextView) view.findViewById(R.id.data_status);
        this.title = (TextView) view.findViewById(R.id.titulo);
        this.store = (TextView) view.findViewById(R.id.loja);
        this.redemptionDate = (TextView) view.findViewById(R.id.data_resgate);
        final RelativeLayout content = view.findViewById(R.id.imagem_layout);
        this.fadeOverlay = view.findViewById(R.id.fundo_esmaecido);
        // With clipping on, the image is cut to the container's outline, which by default comes
        // from its background shape.
        content.setClipToOutline(true);
    }
}
