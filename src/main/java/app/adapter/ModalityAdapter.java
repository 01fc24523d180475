/*
 * Lists CouponModality entries in a RecyclerView. The entry whose key matches the given
 * selection's label, ignoring case, is marked unlocked, and every other entry is marked locked.
 * Each row also shows the modality's name, and the row at selectedPosition is flagged as selected.
 * The position serves as both the item id and the view type.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.mall.model.CouponModality;
import app.mall.model.NamedValue;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.List;

public final class ModalityAdapter extends RecyclerView.Adapter {

    public final List modalities;
    public final LayoutInflater inflater;
    /**
     * Row to mark as selected; -1 marks none, and callers set it and rebind.
     */
    public int selectedPosition;
    public final NamedValue selection;

    public ModalityAdapter(Context context, List modalities, NamedValue modality){
        this.modalities = modalities;
        this.selection = modality;
        this.selectedPosition = -1;

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View v = inflater.inflate(R.layout.lista_modalidades_beneficios_fidelidade_celula, parent, false);
        return new CouponModalityViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CouponModalityViewHolder modalityViewHolder = (CouponModalityViewHolder) viewHolder;
        final CouponModality modality = (CouponModality) modalities.get(position);

        // A match needs a selection with a non-null label; for example, a label of "gold" unlocks
        // a modality keyed "GOLD".
        if(selection != null && selection.label != null && selection.label.equalsIgnoreCase(modality.key)){
            modalityViewHolder.lockedIcon.setVisibility(View.GONE);
            modalityViewHolder.unlockedIcon.setVisibility(View.VISIBLE);
        } else {
            modalityViewHolder.lockedIcon.setVisibility(View.VISIBLE);
            modalityViewHolder.unlockedIcon.setVisibility(View.GONE);
        }

        // A null name leaves the title as it is in the inflated layout.
        if(modality.name != null){
            modalityViewHolder.title.setText(modality.name);
            modalityViewHolder.title.setVisibility(View.VISIBLE);
        }

        if(selectedPosition == position) {
            modalityViewHolder.itemView.setSelected(true);
        }
        else {
            modalityViewHolder.itemView.setSelected(false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A distinct type per position means holders are never shared between rows.
        return position;
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public int getItemCount() {
        return modalities.size();
    }

}
