/*
 * Binds one inflated button per item of a raw list (either segments or stores) and labels it with
 * the item's name. selectedPosition and selectionHidden decide which button is drawn selected.
 * selectedButton keeps a reference to a bound button. The query text and the clickable flag are
 * state for subclasses: updateQuery stores the text before calling onSearchTextChanged, and
 * notifyCategorySelected drops every tap while clickable is false.
 */
package app.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.mall.model.Segment;
import app.mall.model.Store;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.List;

/**
 * Horizontal row of category buttons (segments, or stores when built with a store list). A tap
 * goes through CategoryClickListener, which moves the selection and calls notifyCategorySelected;
 * subclasses decide what a selected category does.
 */
public abstract class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * items is the same list object as segments or stores, whichever constructor ran; the other of
     * the two fields is null.
     */
    public final List items;
    public final List segments;
    public final List stores;
    public final float density;
    public final Context context;
    public View selectedButton;
    public int selectedPosition;
    public boolean selectionHidden;
    public boolean clickable = true;
    public String query;

    /** Segments, with the button at selectedPosition marked selected. */
    public CategoryAdapter(List segments, float density, int selectedPosition, Context context) {
        this.items = segments;
        this.segments = segments;
        this.stores = null;
        this.density = density;
        this.selectedPosition = selectedPosition;
        this.context = context;
    }

    /** Stores: no button is shown selected. */
    public CategoryAdapter(List stores, float density, Context context) {
        this.items = stores;
        this.segments = null;
        this.stores = stores;
        this.density = density;
        this.selectedPosition = -1;
        this.selectionHidden = true;
        this.context = context;
    }

    public abstract void onCategoryClick(int position);

    public abstract void onSearchTextChanged(String text);

    public void updateQuery(String text) {
        this.query = text;
        onSearchTextChanged(text);
    }

    public void notifyCategorySelected(int position) {
        if (clickable) {
            onCategoryClick(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lista_categorias_celula, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        Object item = items.get(position);
        // Any item that is not a Segment is cast to Store, so a list holding any other type fails
        // here with ClassCastException.
        holder.buttonView.setText(item instanceof Segment ? ((Segment) item).name : ((Store) item).name);
        // The first and last buttons get a 10dp edge margin.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Converts 10 dp to pixels, rounded to the nearest pixel. At density 2.0, 10 * 2.0 + 0.5 =
        // 20.5, which truncates to 20 px; at density 1.5, 15.5 truncates to 15 px.
        int edge = (int) ((10 * density) + 0.5f);
        params.leftMargin = position == 0 ? edge : 0;
        // Middle positions get their margins set back to 0 because holders are recycled and may
        // still carry edge margins. A one-item list gets both margins.
        params.rightMargin = position == items.size() - 1 ? edge : 0;
        holder.itemView.setLayoutParams(params);

        boolean selected = position == selectedPosition;
        // Once the button at selectedPosition has been bound, selectedButton holds it. Until then,
        // it holds the first button bound, since a null field is filled by any bind.
        if (selected || selectedButton == null) {
            selectedButton = holder.buttonView;
        }
        holder.buttonView.setSelected(selected && !selectionHidden);
        // A new listener is made on every bind to capture the current position, so a recycled
        // holder never reports the position it had before.
        holder.buttonView.setOnClickListener(new CategoryClickListener(this, holder, position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return items == null ? 0 : items.size();
    }
}
