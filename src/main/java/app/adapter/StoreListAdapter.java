/*
 * Shows stores grouped into titled sections. Each row shows the store name and a thumbnail loaded
 * from the base URL plus the store's thumb path. A frame is chosen by whether the store allows
 * food, and tag icons mark showcase, promotion and coupon stores. Rows reuse a StoreViewHolder
 * kept in the view's tag. The holder is built with this adapter so it can resolve the coupon icon
 * id through the adapter's context. Every bound row has its selection cleared, so rows come out of
 * this adapter without a highlight.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.ImageLoadCallback;
import app.mall.model.Store;
import app.utils.SecaoBuilder;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class StoreListAdapter extends SectionAdapter {

    public final LayoutInflater inflater;
    public final List<SecaoBuilder> sections;

    public StoreListAdapter(final Context context, final List<SecaoBuilder> sections) {
        super(context);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.sections = sections;
    }

    @Override
    public void onReset() {
    }

    @Override
    public int getGroupCount() {
        return this.sections.size();
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        return this.sections.get(groupPosition).lojas.size();
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        return this.sections.get(groupPosition).lojas.get(childPosition);
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final View view) {
        StoreViewHolder holder;
        View viewObj;

        if ((view != null) && (view.getTag() != null)) {
            viewObj = view;
            holder = (StoreViewHolder) view.getTag();
        } else {
            viewObj = this.inflater.inflate(R.layout.lista_lojas_celula, null);
            // The holder reads this adapter's context to look up the coupon icon id by name.
            holder = new StoreViewHolder(this, viewObj);
            viewObj.setTag(holder);
        }

        final Store item = (Store) this.sections.get(groupPosition).lojas.get(childPosition);
        holder.title.setText(item.name);
        holder.thumbImage.setBackgroundResource(android.R.color.transparent);

        // Food stores get their own thumbnail frame; both branches set an image, so reuse never
        // keeps the wrong frame.
        if (item.allowsFood) {
            holder.backgroundImage.setImageResource(R.drawable.moldura_foto_alimentacao);
        } else {
            holder.backgroundImage.setImageResource(R.drawable.moldura_foto_loja);
        }

        // The thumbnail loads asynchronously with an ImageLoadCallback given this adapter and the
        // holder.
        Picasso.get().load(Uri.parse(RalratroPlazaApplication.getBaseUrl() + item.thumb)).into(holder.thumbImage,
                new ImageLoadCallback(this, holder, 9));

        final ImageView showImage_dry = new ImageView(this.context);
        showImage_dry.setImageResource(2131231576);
        // The tag strip is hidden when no tag applies. In that case the showcase and promotion
        // icons are left untouched and are refreshed on the next bind that shows the strip.
        if (!item.showcase && !item.promo && !item.hasCoupon) {
            holder.tags.setVisibility(View.GONE);
        } else {
            holder.tags.setVisibility(View.VISIBLE);

            if (item.showcase) {
                holder.showcaseImage.setVisibility(View.VISIBLE);

                // The showcase badge background also depends on whether the store allows food,
                // matching the frame chosen above.
                if (((Store) this.sections.get(groupPosition).lojas.get(childPosition)).allowsFood) {
                    holder.showcaseImage.setBackgroundResource(2131231573);
                } else {
                    holder.showcaseImage.setBackgroundResource(2131231577);
                }
            } else {
                holder.showcaseImage.setVisibility(View.GONE);
            }

            if (item.promo) {
                holder.promotionImage.setVisibility(View.VISIBLE);
            } else {
                holder.promotionImage.setVisibility(View.GONE);
            }
        }

        // The coupon icon is null when the layout lacks it. It shows only for stores with a coupon
        // while coupons are enabled for the application.
        if (null != holder.couponImage) {
            if (item.hasCoupon && RalratroPlazaApplication.isCupomHabilitado()) {
                holder.couponImage.setVisibility(View.VISIBLE);
            } else {
                holder.couponImage.setVisibility(View.GONE);
            }
        }

        // Selection is cleared on every bind, never highlighted, so a recycled row is always drawn
        // unselected.
        this.clearSelected(viewObj);

        return viewObj;
    }

    @Override
    public View getGroupView(final int groupPosition, final View view) {
        TextView view2 = (TextView) view;

        if (view2 == null) {
            view2 = (TextView) this.inflater.inflate(R.layout.lista_secao, null);
        }

        // Section headers show the section's titulo; any view passed in is reused and must be a
        // TextView from the section layout.
        view2.setText(this.sections.get(groupPosition).titulo);
        return view2;
    }
}
