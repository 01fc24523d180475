/*
 * Caches the views of a reward cell: image, title, store, points, a fade frame and a sold-out
 * image. The image container is set to clip to its outline when the holder is built, so this
 * happens once per inflated cell.
 */
package app.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public final class RewardViewHolder {
    public final ImageView image;
    public final TextView title;
    public final TextView store;
    public final TextView points;
    public final FrameLayout fadeFrame;
    public final ImageView soldOutImage;

    public RewardViewHolder(final View view) {
        this.image = (ImageView) view.findViewById(R.id.imagem);
        this.title = (TextView) view.findViewById(R.id.titulo);
        this.store = (TextView) view.findViewById(R.id.loja);
        this.points = (TextView) view.findViewById(R.id.pontos);
        // The container is kept only locally, long enough to enable clipping, and is not exposed
        // to adapters.
        final RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.imagem_layout);
        this.fadeFrame = view.findViewById(R.id.fundo_esmaecido);
        this.soldOutImage = (ImageView) view.findViewById(R.id.imagem_esgotado);
        relativeLayout.setClipToOutline(true);
    }
}
