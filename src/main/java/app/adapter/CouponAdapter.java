/*
 * Fills ListView rows of the coupon list from a list of Offer objects, reusing inflated cells
 * through a RewardViewHolder stored in each view's tag. getView loads the coupon image with
 * Picasso and sets the title, store line, loyalty points and sold-out badge. It then applies or
 * clears the base adapter's highlight, depending on selectedPosition. Both hide flags passed to
 * the constructor apply to every row, and either one hides the store line.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.callback.CouponLoadCallback;
import app.mall.model.Offer;
import app.mall.model.Store;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.List;

/**
 * Adapter para uso com a ListView de Cupons
 *
 */
public final class CouponAdapter extends BaseListAdapter {

    public final LayoutInflater inflater;
    public final List coupons;
    /**
     * Position of the highlighted row; it starts at -1, which matches no position, and the adapter
     * only reads it, so callers change it and refresh the list.
     */
    public int selectedPosition;
    /**
     * When true the store line is hidden on every row, before the store or hidePrice are looked
     * at.
     */
    public final boolean hideDiscount;
    public final boolean hidePrice;

    public CouponAdapter(Activity activity, List coupons, boolean hideDiscount, boolean hidePrice) {
        super(activity);

        this.hideDiscount = hideDiscount;
        this.hidePrice = hidePrice;

        this.coupons = coupons;

        // Uses the context held by the base adapter, which the super constructor call above sets.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.selectedPosition = -1;

        boolean isListaCupons = activity.getComponentName().getClassName().equals("br.com.ralratro.mobitsplaza.ListarCuponsTipoActivity");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup r) {
        RewardViewHolder viewHolder;

        // A view without a holder tag is inflated anew instead of being cast, so only cells built
        // by this method are reused.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.lista_cupons_celula, null);

            viewHolder = new RewardViewHolder(convertView);

            convertView.setTag(viewHolder);
        }

        else {
            viewHolder = (RewardViewHolder) convertView.getTag();
        }

        final Offer coupon = (Offer) getItem(position);

        // Imagem do cupom
        final ImageView couponImage = viewHolder.image;

        couponImage.setBackgroundResource(android.R.color.transparent);
        com.squareup.picasso.Picasso picasso = com.squareup.picasso.Picasso.get();
        com.squareup.picasso.RequestCreator request = picasso.load(Uri.parse(RalratroPlazaApplication.getBaseUrl() + coupon.image));
        request.fit();
        request.centerCrop();
        // Picasso reports the load result to a CouponLoadCallback built with this adapter, the
        // coupon and the row's holder.
        request.into(couponImage, new CouponLoadCallback(this, coupon, viewHolder, 24));

        // Título do cupom
        viewHolder.title.setText(coupon.description);

        // Loja do cupom
        final TextView priceTextView = viewHolder.store;

        if(hideDiscount) {
            priceTextView.setVisibility(View.GONE);
        } else {
            final Store store = coupon.store;

            // With the discount shown, the store name still needs a store object and hidePrice
            // false; for example, hideDiscount false with hidePrice true still hides the store
            // line.
            if(store == null || this.hidePrice) {
                priceTextView.setVisibility(View.GONE);
            } else {
                priceTextView.setText(store.name);
                priceTextView.setVisibility(View.VISIBLE);
            }
        }

        if (coupon.description != null) {
            viewHolder.title.setText(coupon.description);
        }

        // Pontos do cupom
        final TextView pointsTextView = viewHolder.points;
        // Only loyalty offers show points, formatted into the loyalty points string resource.
        final boolean isLoyaltyOffer = coupon.isLoyaltyOffer();

        if(isLoyaltyOffer) {
            pointsTextView.setText(String.format(context.getString(R.string.pontos_fidelidade), coupon.formatPoints()));
            pointsTextView.setVisibility(View.VISIBLE);
        } else {
            pointsTextView.setVisibility(View.GONE);
        }

        //Exibir tarja "esgotado"
        if(coupon.soldOut){
            viewHolder.soldOutImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.soldOutImage.setVisibility(View.GONE);
            viewHolder.fadeFrame.setVisibility(View.GONE);
        }

        // Every row is either highlighted or cleared, so a recycled view never keeps the highlight
        // of a previous row.
        if(position == selectedPosition)
            highlightSelected(convertView);
        else
            clearSelected(convertView);

        return convertView;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }
}
