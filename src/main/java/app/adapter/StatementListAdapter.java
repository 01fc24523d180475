/*
 * Lists payment receipts, each row showing the payment date and the amount with a currency prefix.
 * One row can be highlighted by position through selectedPosition, checked on every bind. Cells
 * are reused through the holder stored in their tag.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.mall.model.Receipt;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.List;

public final class StatementListAdapter extends BaseListAdapter {

    public final LayoutInflater inflater;
    public final List<Receipt> items;
    /**
     * Row to highlight; it starts at -1, which matches no position, so no row is highlighted until
     * the value changes.
     */
    public int selectedPosition;

    public StatementListAdapter(final FragmentActivity context, final List<Receipt> items) {
        super(context);
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.selectedPosition = -1;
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
        StatementViewHolder viewHolder;
        View viewObj;

        if ((view != null) && (view.getTag() != null)) {
            viewObj = view;
            viewHolder = (StatementViewHolder) view.getTag();
        } else {
            viewObj = this.inflater.inflate(R.layout.extrato_nepos_celula, (ViewGroup) null);
            viewHolder = new StatementViewHolder(viewObj);
            viewObj.setTag(viewHolder);
        }

        final Receipt item = this.items.get(n);

        viewHolder.exitDate.setText(item.paymentDate);
        // The amount is concatenated as is, with no number formatting here: an amount whose text
        // is 12.50 shows as "R$ 12.50".
        final String tarifa = "R$ " + item.amountPaid;
        viewHolder.tariff.setText(tarifa);

        // Either branch runs on each bind, so a recycled view never keeps another row's highlight.
        if (this.selectedPosition == n) {
            this.highlightSelected(viewObj);
        } else {
            this.clearSelected(viewObj);
        }

        return viewObj;
    }
}
