/*
 * Holds the status icon, status text, evaluation date and sent date views of a receipt cell, found
 * once by id so NoteAdapter can reuse them through the view tag.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public final class NoteViewHolder {

    public final ImageView statusIcon;
    public final TextView statusText;
    public final TextView approvalDate;
    public final TextView sendDate;

    /**
     * Takes a cell inflated from the receipt list layout.
     */
    public NoteViewHolder(View viewCell){
        this.statusIcon = (ImageView) viewCell
                .findViewById(R.id.adapter_notas_tipo_fidelidade);
        this.statusText = (TextView) viewCell
                .findViewById(R.id.adapter_notas_status);
        this.approvalDate = (TextView) viewCell
                .findViewById(R.id.adapter_notas_data_avaliacao);
        this.sendDate = (TextView) viewCell
                .findViewById(R.id.adapter_notas_data_envio);
    }
}
