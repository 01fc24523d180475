package app.handler;

import android.widget.ImageView;

import app.adapter.CouponViewHolder2;
import app.adapter.OfferViewHolder;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;
import com.squareup.picasso.Callback;

/**
 * Picasso callback of the offer and benefit-coupon lists: a loaded picture drops the cell's
 * background, a failed one keeps the image background colour.
 */
public final class ViewBindHandler implements Callback {
    public final Object adapter;
    public final int mode;
    public final Object holder;

    public ViewBindHandler(Object adapter, int mode, Object holder) {
        this.adapter = adapter;
        this.mode = mode;
        this.holder = holder;
    }

    private ImageView image() {
        if (holder instanceof CouponViewHolder2) {
            return ((CouponViewHolder2) holder).image;
        }
        return ((OfferViewHolder) holder).image;
    }

    @Override
    public void onSuccess() {
        image().setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public void onError(Exception e) {
        image().setBackgroundResource(R.color.fundo_imagem);
    }
}
