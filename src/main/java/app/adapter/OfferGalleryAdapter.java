/*
 * Shows offer photos from a list of relative paths. Each cell holds a photo and a progress bar. A
 * non-empty path is joined to the application's base URL and loaded through Picasso with an
 * ImageLoadCallback given this adapter and the holder. Cells are reused through the holder stored
 * in their tag.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.callbacks.ImageLoadCallback;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public final class OfferGalleryAdapter extends BaseListAdapter {
    public final LayoutInflater inflater;
    public final ArrayList<String> items;

    public OfferGalleryAdapter(final Context context, final ArrayList<String> items) {
        super(context);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(final int n) {
        return this.items.get(n);
    }

    /**
     * Ids are just positions, so they do not stay with a photo if the list changes.
     */
    public long getItemId(final int n) {
        return n;
    }

    public View getView(final int n, final View view, final ViewGroup viewGroup) {
        OfferGalleryViewHolder viewHolder;
        View viewObj;
        if ((view != null) && (view.getTag() != null)) {
            viewObj = view;
            viewHolder = (OfferGalleryViewHolder) view.getTag();
        } else {
            viewObj = this.inflater.inflate(R.layout.galeria_fotos_oferta_celula, (ViewGroup) null);
            viewHolder = new OfferGalleryViewHolder(viewObj);
            viewObj.setTag(viewHolder);
        }
        final String item = (String) this.getItem(n);
        // An empty or null path skips the request and hides the progress indicator; the image view
        // drops any pending load and image left from a recycled cell.
        if (!TextUtils.isEmpty(item)) {
            // Stops an animation left on a recycled photo view before the new load begins.
            viewHolder.photo.clearAnimation();
            // The path is appended with no separator: base URL B and path "img/a.jpg" load B +
            // "img/a.jpg", so one of them must supply the slash.
            final RequestCreator request = Picasso.get().load(Uri.parse(RalratroPlazaApplication.getBaseUrl() + item));
            // noFade makes the photo appear at once instead of fading in.
            request.noFade();
            request.into(viewHolder.photo, new ImageLoadCallback(this, viewHolder, 8));
        } else {
            Picasso.get().cancelRequest(viewHolder.photo);
            viewHolder.photo.setImageDrawable(null);
            viewHolder.progress.setVisibility(View.GONE);
        }


        return viewObj;
    }
}
