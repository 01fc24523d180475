/*
 * Fills list cells for events. getView reuses or inflates a cell and keeps an EventoHolder as its
 * tag. It sets the name and description and formats the start and end dates with the event date
 * format string. It loads the image only when the layout has an image view, then highlights the
 * row at selectedPosition.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import util.DateUtils;

import app.mall.model.Event;

import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.callbacks.ImageLoadCallback;

import java.text.ParseException;
import java.util.List;

//adapter de eventos
public final class EventoAdapter extends BaseListAdapter {

    public final List items;
    public final LayoutInflater inflater;

    /**
     * The value -1 matches no row, so no cell is highlighted until a caller sets a position.
     */
    public int selectedPosition;

    public EventoAdapter(androidx.fragment.app.FragmentActivity activity, List items) {
        super(activity);

        this.items = items;
        this.inflater = (LayoutInflater) activity.getSystemService("layout_inflater");

        this.selectedPosition = -1;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return (Event) items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        //verifica célula ou pega uma anterior
        final Context context = this.context;

        final EventoHolder holder;

        // A view without a holder tag is inflated again instead of being reused.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.lista_eventos_celula, null);

            holder = new EventoHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (EventoHolder) convertView.getTag();
        }

        //pega dados com base na posição
        final Event event = (Event) items.get(position);

        //preenche views com dados do evento
        holder.nome.setText(event.nome);
        holder.descricao.setText(event.descricao);
        holder.descricao.setMaxLines(3);

        // When a date fails to parse, the date views and connector are cleared.
        try {
            final String formatoData = context.getString(R.string.formato_data_evento);

            // The end date is always formatted first. If it throws ParseException, control jumps
            // to the catch before the start date is touched.
            holder.dataFim.setText(DateUtils.formatDateString(event.dataFim, formatoData));

            // When getDataInicioFormatada returns "?", the start date and the connector are hidden
            // and only the end date shows. Otherwise both show, and the start date uses the same
            // format.
            final boolean conectoresIguais = event.getDataInicioFormatada().equals("?");

            final View conectorView = holder.conector;
            final TextView dataInicioView = holder.dataInicio;

            if (conectoresIguais) {
                conectorView.setVisibility(View.GONE);
                dataInicioView.setVisibility(View.GONE);
            } else {
                conectorView.setVisibility(View.VISIBLE);
                dataInicioView.setVisibility(View.VISIBLE);
                dataInicioView.setText(DateUtils.formatDateString(event.dataInicio, formatoData));
            }
        } catch (ParseException e) {
            //ocorreu um erro ao converter a data, limpa as datas e esconde o conector
            holder.dataFim.setText("");
            holder.dataInicio.setText("");
            // The dates are cleared and the start and connector hidden, so a recycled cell shows
            // no dates from an earlier row.
            holder.conector.setVisibility(View.GONE);
            holder.dataInicio.setVisibility(View.GONE);
        }

        //verifica se o layout contém a view para exibição da imagem, se contém, atribui a imagem
        if (holder.imagem != null) {
            // Clears any background left on a recycled cell before the new image loads.
            holder.imagem.setBackgroundResource(android.R.color.transparent);

            final com.squareup.picasso.Picasso picasso = com.squareup.picasso.Picasso.get();
            final Uri uri = Uri.parse(RalratroPlazaApplication.getBaseUrl() + event.urlImagem);

            final com.squareup.picasso.RequestCreator requestCreator = picasso.load(uri);
            // Picasso reports the load result to ImageLoadCallback, which is built with this
            // adapter, the holder and the value 8.
            requestCreator.into(holder.imagem, new ImageLoadCallback(this, holder, 8));
        }

        //pinta de selecionado de acordo com clique do usuário
        if (selectedPosition == position) {
            // Each bound cell is either highlighted or cleared, so a recycled cell drops any stale
            // highlight.
            highlightSelected(convertView);
        } else {
            clearSelected(convertView);
        }

        return convertView;
    }

}
