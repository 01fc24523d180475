/*
 * Serves many list adapters with one callback. image() finds the ImageView inside whichever holder
 * type was passed, and onSuccess and onError then differ only in the background they give that
 * view. The callback sets nothing but backgrounds and the gallery progress visibility, so the
 * picture itself is left to Picasso.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;

import app.adapter.CouponViewHolder2;
import app.adapter.EventoHolder;
import app.adapter.FeaturedViewHolder;
import app.adapter.NewsViewHolder;
import app.adapter.OfferViewHolder;
import app.adapter.OfferGalleryViewHolder;
import app.adapter.PromocaoHolder;
import app.adapter.StoreViewHolder;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;
import com.squareup.picasso.Callback;

/**
 * Picasso callback of the list adapters (highlights, news, offers, coupons, events, stores): a loaded picture drops the cell's background, a failed
 * one keeps the image background colour; the gallery's progress indicator hides either way.
 */
public final class ImageLoadCallback implements Callback {
    public final Object adapter;
    public final Object holder;
    public final int mode;

    public ImageLoadCallback(Object adapter, Object holder, int mode) {
        this.adapter = adapter;
        this.holder = holder;
        this.mode = mode;
    }

    /**
     * The image is chosen from the holder's runtime class, and mode plays no part in the choice.
     */
    private ImageView image() {
        // The checks run in this order and the first matching type wins. Any holder not listed is
        // treated as a StoreViewHolder, so another type would throw ClassCastException when the
        // load finishes.
        if (holder instanceof EventoHolder) {
            return ((EventoHolder) holder).imagem;
        } else if (holder instanceof OfferGalleryViewHolder) {
            ((OfferGalleryViewHolder) holder).progress.setVisibility(View.GONE);
            return ((OfferGalleryViewHolder) holder).photo;
        } else if (holder instanceof PromocaoHolder) {
            return ((PromocaoHolder) holder).imagem;
        } else if (holder instanceof FeaturedViewHolder) {
            return ((FeaturedViewHolder) holder).image;
        } else if (holder instanceof NewsViewHolder) {
            return ((NewsViewHolder) holder).image;
        } else if (holder instanceof CouponViewHolder2) {
            return ((CouponViewHolder2) holder).image;
        } else if (holder instanceof OfferViewHolder) {
            return ((OfferViewHolder) holder).image;
        }
        return ((StoreViewHolder) holder).thumbImage;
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
