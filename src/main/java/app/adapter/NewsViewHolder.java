/*
 * Holds the views of a news list cell for NewsAdapter, finding the title, description and date by
 * id, and the image only if the layout defines it.
 */
package app.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public final class NewsViewHolder {
    public final TextView title;
    public final TextView description;
    public final TextView date;
    public ImageView image;

    public NewsViewHolder(View view){
        this.title = (TextView) view.findViewById(R.id.noticia_lista_titulo);
        this.description = (TextView) view.findViewById(R.id.noticia_lista_descricao);
        this.date = (TextView) view.findViewById(R.id.noticia_lista_data);

        // The image view is optional and only present in some layouts
        final Resources resources = view.getResources();
        // getIdentifier resolves the id by name at runtime and returns 0 when no such id exists,
        // which leaves image null.
        final int imageId = resources.getIdentifier("noticia_imagem", "id", view.getContext().getPackageName());

        if(imageId > 0){
            this.image = (ImageView) view.findViewById(imageId);
        }
    }
}
