/*
 * Holder for a featured-offer card that finds its cell layout, image, title and store views once
 * by id for FeaturedAdapter to bind.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public final class FeaturedViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout cellLayout;
    public final ImageView image;
    public final TextView title;
    public final TextView store;

    public FeaturedViewHolder(View view){
        super(view);

        this.cellLayout = (LinearLayout) view.findViewById(R.id.cell_layout);
        this.image = (ImageView) view.findViewById(R.id.imagem);
        final ImageView imageBackground = (ImageView) view.findViewById(R.id.imagem_fundo);
        this.title = (TextView) view.findViewById(R.id.titulo);
        this.store = (TextView) view.findViewById(R.id.loja);

        RelativeLayout imagemLayout = (RelativeLayout) view.findViewById(R.id.imagem_layout);

        // Clips the image container's children to its outline, so the loaded image is drawn only
        // inside the container's outline shape.
        imagemLayout.setClipToOutline(true);
    }
}
