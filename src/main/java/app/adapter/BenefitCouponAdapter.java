/*
 * Binds a list of Offer objects into RecyclerView cells for loyalty-benefit coupons, using an
 * unlocked or locked style that the enabled flag sets once for the whole list. onCreateViewHolder
 * inflates a cell wrapped in CouponViewHolder2. onBindViewHolder loads the coupon image with
 * Picasso, sets click handling and the sold-out and faded overlays, and shows or hides the title,
 * points and store text. getItemId and getItemViewType both return the position, so each row has
 * its own view type and a holder is only reused for the same position.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ImageLoadCallback;
import app.mall.model.Offer;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.List;

public final class BenefitCouponAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Raw list of Offer objects; each element is cast to Offer when bound, and its size is the
     * item count.
     */
    public final List items;
    public final LayoutInflater inflater;
    public final CouponClickListener2 listener;
    /**
     * Applies to every row: true gives the unlocked style and clickable rows, false gives the
     * locked text colors and no click handler.
     */
    public final boolean enabled;

    public BenefitCouponAdapter(Context context, List coupons, boolean enabled, CouponClickListener2 listener) {
        this.items = coupons;
        this.enabled = enabled;
        this.listener = listener;

        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View v = inflater.inflate(R.layout.lista_cupons_modalidades_beneficios_fidelidade_celula, parent, false);

        return new CouponViewHolder2(v);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row a distinct view type, so RecyclerView never
        // recycles a holder from one position into another.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final CouponViewHolder2 couponViewHolder = (CouponViewHolder2) viewHolder;
        final Offer coupon = (Offer) items.get(position);

        View view = couponViewHolder.itemView;
        // A row gets a click handler only in the unlocked state and only when a listener was
        // supplied; otherwise tapping does nothing.
        if((enabled) && listener != null){
            view.setOnClickListener(v -> listener.onCouponClick(coupon));
        }

        //Imagem do cupom
        final ImageView couponImage = couponViewHolder.image;

        couponImage.setBackgroundResource(android.R.color.transparent);
        com.squareup.picasso.Picasso picasso = com.squareup.picasso.Picasso.get();
        // The image URL is the application's base URL followed by the coupon's relative image
        // path.
        com.squareup.picasso.RequestCreator request = picasso.load(Uri.parse(RalratroPlazaApplication.getBaseUrl() + coupon.image));
        request.fit();
        request.centerCrop();
        request.into(couponImage, new ImageLoadCallback(this, couponViewHolder, 8));

        final TextView titleTextView = couponViewHolder.title;
        final TextView storeTextView = couponViewHolder.store;
        final TextView pointsTextView = couponViewHolder.points;
        final FrameLayout fadedOutOverlay = couponViewHolder.fadedOverlay;

        if(enabled) {
            // Cupom Desbloqueado
            couponViewHolder.blockedIcon.setVisibility(View.GONE);
            view.setClickable(true);
            // An unlocked sold-out coupon shows both the sold-out badge and the faded overlay; any
            // other unlocked coupon hides both.
            if(coupon.soldOut){
                couponViewHolder.soldOutImage.setVisibility(View.VISIBLE);
                fadedOutOverlay.setVisibility(View.VISIBLE);
            } else {
                couponViewHolder.soldOutImage.setVisibility(View.GONE);
                fadedOutOverlay.setVisibility(View.GONE);
            }
        } else {
            // Cupom Bloqueado
            titleTextView.setTextColor(context.getColor(R.color.cupom_invalido));
            storeTextView.setTextColor(context.getColor(R.color.loja_invalida));
            pointsTextView.setTextColor(context.getColor(R.color.loja_invalida));
            fadedOutOverlay.setVisibility(View.GONE);
        }

        // Título do cupom
        if(coupon.description.isEmpty()) {
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setText(coupon.description);
            titleTextView.setVisibility(View.VISIBLE);
        }

        // Points are hidden when the formatted value is empty or the raw points are zero, so a
        // coupon with 0 points has no points line; otherwise the formatted value fills the loyalty
        // points string resource.
        if(coupon.formatPoints().isEmpty() || coupon.points == 0) {
            pointsTextView.setVisibility(View.GONE);
        } else {
            pointsTextView.setText(context.getString(R.string.pontos_fidelidade, coupon.formatPoints()));
            pointsTextView.setVisibility(View.VISIBLE);
        }

        // The store line needs both a store object and a non-empty name.
        if(coupon.store == null || coupon.store.name.isEmpty()) {
            storeTextView.setVisibility(View.GONE);
        } else {
            storeTextView.setText(coupon.store.name);
            storeTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
