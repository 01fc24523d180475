/*
 * Holds a gallery cell's photo and its progress bar; OfferGalleryAdapter hides the bar when a cell
 * has no path to load.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public final class OfferGalleryViewHolder {
    public final ImageView photo;
    public final ProgressBar progress;

    public OfferGalleryViewHolder(final View view) {
        this.photo = (ImageView) view.findViewById(R.id.oferta_galeria_foto);
        this.progress = (ProgressBar) view.findViewById(R.id.oferta_galeria_foto_progress);
    }
}
