/*
 * Keeps the item_button view of one category row, which CategoryClickListener compares with and
 * stores as the adapter's selected button.
 */
package app.drawer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import br.com.ralratro.mobitsplaza.componente.ButtonCustomFont;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public final class CategoryViewHolder extends RecyclerView.ViewHolder
{

    public final ButtonCustomFont buttonView;

    public CategoryViewHolder(final View view)
    {
        super(view);
        buttonView = view.findViewById(R.id.item_button);
    }

}
