/*
 * Keeps the icon and name views of a social media cell, found once so SocialListAdapter can refill
 * them when the cell is reused.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public final class SocialViewHolder {
    public final ImageView photo;
    public final TextView name;

    public SocialViewHolder(final View view) {
        this.photo = (ImageView) view.findViewById(R.id.social_lista_foto);
        this.name = (TextView) view.findViewById(R.id.social_lista_nome);
    }
}
