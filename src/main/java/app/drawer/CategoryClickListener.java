/*
 * Handles a click on one category button of a CategoryAdapter. It moves the adapter's selection to
 * that button and updates the query with the name at this position. It then reports the position
 * through notifyCategorySelected.
 */
package app.drawer;

import android.view.View;

import app.mall.model.Segment;
import app.mall.model.Store;

public final class CategoryClickListener implements View.OnClickListener
{
    public CategoryClickListener(CategoryAdapter adapter, CategoryViewHolder holder, int position) {
        owner = adapter;
        this.holder = holder;
        this.position = position;
    }

    public final CategoryViewHolder holder;

    public final int position;

    public final CategoryAdapter owner;

    @Override
    public final void onClick(final View view)
    {
        // A different button deselects the old one, which must be non-null, and takes over
        // selectedButton and selectedPosition. Clicking the current button again only re-selects
        // it. With selectionHidden set, no button is marked selected. Names come from stores when
        // the adapter has them, otherwise from segments. Example: with stores null and position 2,
        // the query is segments.get(2).name.
        if (holder.buttonView != owner.selectedButton) {
            owner.selectedButton.setSelected(false);
            owner.selectedButton = holder.buttonView;
            owner.selectedPosition = position;
            if (!owner.selectionHidden) {
                owner.selectedButton.setSelected(true);
            }
            if (owner.stores == null) {
                owner.updateQuery(((Segment) owner.segments.get(position)).name);
            } else {
                owner.updateQuery(((Store) owner.stores.get(position)).name);
            }
            owner.notifyCategorySelected(position);
        } else {
            if (!owner.selectionHidden) {
                holder.buttonView.setSelected(true);
            }
            if (owner.stores == null) {
                owner.updateQuery(((Segment) owner.segments.get(position)).name);
            } else {
                owner.updateQuery(((Store) owner.stores.get(position)).name);
            }
            owner.notifyCategorySelected(position);
        }
    }

}
