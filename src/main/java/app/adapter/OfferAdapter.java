/*
 * Builds ListView rows from Offer2 items, reusing cells through an OfferViewHolder kept in the
 * view tag. Each row gets an image loaded with Picasso from the base URL plus the thumbnail or the
 * first photo. It also gets the name, a price in Brazilian currency when one is present, and a
 * two-line description. The row is then highlighted or cleared against selectedPosition.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.ImageLoadCallback;
import app.mall.model.Offer2;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public final class OfferAdapter extends BaseListAdapter {

    public final LayoutInflater inflater;
    public final List offers;
    /**
     * Index of the highlighted row; -1 highlights none.
     */
    public int selectedPosition;

    public OfferAdapter(androidx.fragment.app.FragmentActivity context, List offers) {
        super(context);

        this.offers = offers;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        selectedPosition = -1;
    }

    @Override
    public int getCount() {
        return offers.size();
    }

    @Override
    public Object getItem(int position) {
        return (Offer2) offers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup r) {
        OfferViewHolder offerViewHolder;

        // Untagged views are inflated again rather than cast.
        if(convertView == null || convertView.getTag() == null){
            convertView = inflater.inflate(R.layout.lista_ofertas_celula, null);

            offerViewHolder = new OfferViewHolder(convertView);
            convertView.setTag(offerViewHolder);
        } else
            offerViewHolder = (OfferViewHolder) convertView.getTag();
        
        final Offer2 offer = (Offer2) getItem(position);
        final ImageView image = offerViewHolder.image;

        image.setBackgroundResource(android.R.color.transparent);
        com.squareup.picasso.Picasso picasso = com.squareup.picasso.Picasso.get();
        // Falls back to photo1 only when thumbnail is null; an empty thumbnail is still used.
        picasso.load(Uri.parse(RalratroPlazaApplication.getBaseUrl() + ((offer.thumbnail != null) ? offer.thumbnail : offer.photo1)))
                .into(image, new ImageLoadCallback(this, offerViewHolder, 9));

        offerViewHolder.name.setText(offer.name);

        final Double price = offer.price;
        final TextView priceTextView = offerViewHolder.price;

        // A null price hides the price line instead of showing zero.
        if (price != null) {
            // Uses the Brazilian Portuguese currency format, so 19.9 becomes R$ 19,90.
            NumberFormat nf = NumberFormat.getCurrencyInstance(new Locale("pt", "br"));
            priceTextView.setText(nf.format(price.floatValue()));
            priceTextView.setVisibility(View.VISIBLE);
        } else
            priceTextView.setVisibility(View.GONE);

        offerViewHolder.description.setText(offer.description);
        // Limits the description to two lines.
        offerViewHolder.description.setMaxLines(2);

        if(position == selectedPosition)
            highlightSelected(convertView);
        else
            clearSelected(convertView);

        return convertView;
    }
}
