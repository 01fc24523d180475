package app.handler;

import android.widget.ImageView;

import app.adapter.FeaturedViewHolder;
import app.adapter.NewsViewHolder;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;
import com.squareup.picasso.Callback;

/**
 * Picasso callback of the highlights and news lists: a loaded picture drops the cell's
 * background, a failed one keeps the image background colour.
 */
public final class ImageLoadHandler implements Callback {
    public final Object adapter;
    public final Object holder;
    public final int mode;

    public ImageLoadHandler(Object adapter, Object holder, int mode) {
        this.adapter = adapter;
        this.holder = holder;
        this.mode = mode;
    }

    private ImageView image() {
        if (holder instanceof FeaturedViewHolder) {
            return ((FeaturedViewHolder) holder).image;
        }
        return ((NewsViewHolder) holder).image;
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
