/*
 * Lists social media entries held as PairParcelable pairs. Each pair's number is the icon's
 * drawable resource id and its text is the label. Cells are inflated once and reused through the
 * holder stored in their tag, and item ids are positions.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.ArrayList;

import app.ui2.PairParcelable;

public final class SocialListAdapter extends BaseListAdapter {

    public final LayoutInflater inflater;
    public final ArrayList<PairParcelable> items;

    public SocialListAdapter(final FragmentActivity context, final ArrayList<PairParcelable> items) {
        super(context);
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(final int n) {
        return this.items.get(n);
    }

    public long getItemId(final int n) {
        return n;
    }

    public View getView(final int n, final View view, final ViewGroup viewGroup) {
        SocialViewHolder viewHolder;
        View viewObj;

        if ((view != null) && (view.getTag() != null)) {
            viewObj = view;
            viewHolder = (SocialViewHolder) view.getTag();
        } else {
            viewObj = this.inflater.inflate(R.layout.lista_midias_sociais_celula, (ViewGroup) null);
            viewHolder = new SocialViewHolder(viewObj);
            viewObj.setTag(viewHolder);
        }

        final PairParcelable item = (PairParcelable) this.getItem(n);

        // item.number is used directly as a drawable resource id, so it must name an existing
        // drawable.
        viewHolder.photo.setImageResource(item.number);
        viewHolder.name.setText(item.text);

        return viewObj;
    }
}
