/*
 * Caches the views of a store row for StoreListAdapter. Most ids are fixed, and the title uses the
 * platform text1 id. The coupon icon id is resolved by name at runtime; getIdentifier returns 0
 * for an unknown name, and the adapter checks the field for null before using it.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public final class StoreViewHolder {
    public final TextView title;
    public final View tags;
    public final ImageView showcaseImage;
    public final ImageView promotionImage;
    public final ImageView thumbImage;
    public final ImageView backgroundImage;
    public final ImageView couponImage;

    public StoreViewHolder(StoreListAdapter adapter, View view) {
        this.title = view.findViewById(android.R.id.text1);
        this.tags = view.findViewById(R.id.lista_lojas_tags);
        this.showcaseImage = view.findViewById(R.id.lista_lojas_img_vitrine);
        this.promotionImage = view.findViewById(R.id.lista_lojas_img_promocao);
        this.thumbImage = view.findViewById(R.id.lista_lojas_img_thumb);
        this.backgroundImage = view.findViewById(R.id.lista_lojas_bkg_thumb);
        // Looked up by name; the view may be absent from the layout
        this.couponImage = view.findViewById(adapter.context.getResources().getIdentifier("lista_lojas_img_cupom", "id", adapter.context.getPackageName()));
    }
}
