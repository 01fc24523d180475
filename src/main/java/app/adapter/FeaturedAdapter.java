/*
 * Shows featured Offer items as horizontal RecyclerView cards, each with a store line, a two-line
 * title and an image loaded with Picasso. When the constructor's context implements
 * CouponClickListener, it becomes the listener, and each card's tap forwards that card's Offer to
 * it. The first and last cards get an extra 10dp outer margin.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ImageLoadCallback;
import app.mall.model.Offer;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.List;

public final class FeaturedAdapter extends RecyclerView.Adapter {

    public final List items;
    public final Context context;
    public final CouponClickListener listener;
    /**
     * Display density used to convert dp margins to pixels.
     */
    public final float density;

    public FeaturedAdapter(Context context, List destaques, float density){
        this.items = destaques;
        this.context = context;
        this.density = density;

        CouponClickListener listener;

        // A context that does not implement CouponClickListener leaves the listener null, and taps
        // are then ignored.
        try{
            listener = (CouponClickListener) context;
        } catch(ClassCastException ex) {
            listener = null;
        }

        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lista_cupons_destaques_celula, parent, false);

        return new FeaturedViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof FeaturedViewHolder){
            FeaturedViewHolder ych = (FeaturedViewHolder) viewHolder;
            final Offer item = (Offer) items.get(position);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) ych.cellLayout.getLayoutParams();

            // Converts 10dp to pixels rounded to the nearest whole number; for example, density
            // 1.75 gives 17.5 + 0.5 = 18 px.
            if(position == 0)
                layoutParams.leftMargin = (int) ((10 * density) + 0.5f);
            if(position == (items.size() - 1))
                layoutParams.rightMargin = (int) ((10 * density) + 0.5f);

            ych.cellLayout.setLayoutParams(layoutParams);

            // The image URL is the base_url string resource followed by the item's image path.
            final String baseUrl = context.getResources().getString(R.string.base_url);
            final String imageUrl = item.image;

            ych.cellLayout.setOnClickListener(v -> { if (listener != null) listener.onCouponSelected(item); });

            // A row without a store hides the view, and a row with one shows it again on a
            // recycled holder.
            if(item.store != null) {
                ych.store.setText(item.store.name);
                ych.store.setVisibility(View.VISIBLE);
            } else
                ych.store.setVisibility(View.GONE);

            ych.title.setText(item.description);
            // Long descriptions are cut after two lines with a trailing ellipsis.
            ych.title.setMaxLines(2);
            ych.title.setEllipsize(TextUtils.TruncateAt.END);

            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(baseUrl + imageUrl);
            request.fit();
            request.centerCrop();
            request.into(ych.image, new ImageLoadCallback(this, ych, 8));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
