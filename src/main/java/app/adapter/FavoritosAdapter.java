/*
 * Flattens the favourite-store sections into a single list. Each section contributes its title row
 * and then one row per store. getCount, getItem, the view type and isEnabled all walk the sections
 * in this same order, so they agree on every position. Title rows reuse a plain TextView, while
 * store rows use a cell that keeps a holder in its tag and loads its thumbnail through Picasso
 * from the base URL.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.mall.model.Store;
import app.utils.SecaoBuilder;

import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

/**
 * The favourite stores as one list: each section's title row (not clickable) followed by its
 * stores, drawn in the store-list cell with the thumbnail and the food/store frame.
 */
public final class FavoritosAdapter extends BaseAdapter {

    public final Context context;
    public ArrayList<SecaoBuilder> secoes;
    public Store lojaSelecionada;

    public FavoritosAdapter(Context context, ArrayList<SecaoBuilder> secoes) {
        this.context = context;
        // A null list becomes an empty one, so the counting and lookup loops can iterate without a
        // null check.
        this.secoes = secoes != null ? secoes : new ArrayList<SecaoBuilder>();
    }

    @Override
    public int getCount() {
        int total = 0;
        for (SecaoBuilder secao : secoes) {
            // Each section adds one title row plus its stores. For example, sections with 2 and 3
            // stores give 3 + 4 = 7 rows.
            total += 1 + secao.lojas.size();
        }
        return total;
    }

    /** The section title (a String) for a title row, else the Store. */
    @Override
    public Object getItem(int position) {
        for (SecaoBuilder secao : secoes) {
            // With sections of 2 and 3 stores, position 3 becomes 2 after the first title and 0
            // after its stores, which lands on the second title. Position 5 ends at 1 inside the
            // second section, which is its second store.
            if (position == 0) {
                return secao.titulo;
            }
            position--;
            if (position < secao.lojas.size()) {
                return secao.lojas.get(position);
            }
            position -= secao.lojas.size();
        }
        // Reached when the position is at or beyond getCount().
        throw new IndexOutOfBoundsException();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the title row and type 1 is the store cell, matching the two types declared
        // above. The list therefore hands getView only a convertView of the same kind, which the
        // casts there rely on.
        return getItem(position) instanceof Store ? 1 : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position) instanceof Store;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        LayoutInflater inflater = LayoutInflater.from(context);
        if (!(item instanceof Store)) {
            TextView titulo = convertView != null ? (TextView) convertView : (TextView) inflater.inflate(R.layout.lista_secao, parent, false);
            titulo.setText((String) item);
            return titulo;
        }
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.lista_lojas_celula, parent, false);
            view.setTag(new LojaHolder(view));
        }
        LojaHolder holder = (LojaHolder) view.getTag();
        Store loja = (Store) item;
        holder.titulo.setText(loja.name);
        // imagemFundo can be null, so the food or store frame is set only when the cell has one.
        if (holder.imagemFundo != null) {
            holder.imagemFundo.setImageResource(loja.allowsFood ? R.drawable.moldura_foto_alimentacao : R.drawable.moldura_foto_loja);
        }
        // Reset on every bind because the cell may be recycled from another store.
        holder.imagem.setBackgroundResource(android.R.color.transparent);
        if (loja.thumb != null && !loja.thumb.isEmpty()) {
            Picasso.get().load(Uri.parse(RalratroPlazaApplication.getBaseUrl() + loja.thumb)).into(holder.imagem);
        } else {
            // Cancelling stops an earlier load for this recycled view from arriving after the
            // picture is cleared.
            Picasso.get().cancelRequest(holder.imagem);
            holder.imagem.setImageDrawable(null);
        }
        // Stores are matched by storeId rather than identity, so a separate copy of the selected
        // store still marks its row as activated.
        view.setActivated(lojaSelecionada != null && lojaSelecionada.storeId == loja.storeId);
        return view;
    }
}
