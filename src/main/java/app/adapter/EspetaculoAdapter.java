/*
 * Fills list cells for shows. Each getView reuses or inflates a cell and keeps an EspetaculoHolder
 * as the view tag. It then loads the show image from the application base URL with Picasso and
 * sets the name, genre and synopsis. It shows the run period when that is enabled and paints the
 * cell whose position equals selectedPosition. The items list is read on every call, so callers
 * change the list or selectedPosition and then ask the list to redraw.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import util.DateUtils;

import app.mall.model.Espetaculo;

import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.List;

//adapter de espetÃ¡culos
public final class EspetaculoAdapter extends BaseListAdapter {

    public final List items;
    public final LayoutInflater inflater;

    /**
     * This is the position drawn as highlighted. The constructor sets it to -1, which matches no
     * row, so nothing is highlighted until a caller sets it.
     */
    public int selectedPosition;

    /**
     * Whether a freshly inflated cell shows the period view.
     */
    private boolean periodoHabilitado;

    public EspetaculoAdapter(androidx.fragment.app.FragmentActivity activity, List items) {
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
        return (Espetaculo) items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Row ids are plain positions, so they change when items shift.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        //verifica cÃ©lula ou pega uma anterior
        final EspetaculoHolder holder;

        // A recycled view that has no holder tag is treated as new and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.lista_espetaculos_celula, null);

            holder = new EspetaculoHolder(convertView);
            convertView.setTag(holder);
            // The period view's visibility in the freshly inflated layout decides whether periods
            // are shown. Recycled cells keep the value from the last inflation.
            periodoHabilitado = holder.periodoExibicao.getVisibility() == View.VISIBLE;
        } else {
            holder = (EspetaculoHolder) convertView.getTag();
        }

        //pega dados com base na posiÃ§Ã£o
        final Espetaculo movie = (Espetaculo) items.get(position);

        //imagem do espetÃ¡culo
        final com.squareup.picasso.Picasso picasso = com.squareup.picasso.Picasso.get();
        // The image path is appended to the base URL as is, with no separator added, so the slash
        // has to come from one of the two parts.
        final Uri uri = Uri.parse(new StringBuilder().append(RalratroPlazaApplication.getBaseUrl()).append(movie.imagem).toString());

        final com.squareup.picasso.RequestCreator requestCreator = picasso.load(uri);
        // noFade draws the image without a fade-in, and no load callback is passed.
        requestCreator.noFade();
        requestCreator.into(holder.imagem, null);

        //preenche views com informaÃ§Ãµes textuais do espetÃ¡culo
        holder.nome.setText(movie.nome);
        holder.nome.setMaxLines(2);
        holder.nome.setEllipsize(TextUtils.TruncateAt.END);

        final Context context = this.context;

        final String genero = movie.getGeneroClassificacao(context);
        holder.generoClassificacao.setText(genero);
        holder.generoClassificacao.setMaxLines(1);
        holder.generoClassificacao.setEllipsize(TextUtils.TruncateAt.END);

        //exibe o perÃ­odo de exibiÃ§Ã£o do espetÃ¡culo se esta opÃ§Ã£o estiver habilitada
        if (periodoHabilitado) {
            // A null start date, or one with a time of zero or less, counts as no date and hides
            // the period view.
            if (movie.dataInicio != null && movie.dataInicio.getTime() > 0) {
                final String dataInicio = DateUtils.formatDate(context, movie.dataInicio);
                String strExibicao;

                // A positive end date that differs from the start gives a range built from
                // period_entre_datas. A missing end date, or one equal to the start, shows only
                // the start date.
                if (movie.dataFim != null && movie.dataFim.getTime() > 0 && movie.dataInicio.getTime() != movie.dataFim.getTime()) {
                    final String dataFim = DateUtils.formatDate(context, movie.dataFim);
                    strExibicao = context.getString(R.string.periodo_entre_datas, dataInicio, dataFim);
                } else {
                    strExibicao = dataInicio;
                }

                holder.periodoExibicao.setText(strExibicao);
                holder.periodoExibicao.setVisibility(View.VISIBLE);
            } else {
                holder.periodoExibicao.setVisibility(View.GONE);
            }
        }

        holder.sinopse.setText(movie.sinopse);
        holder.sinopse.setMaxLines(1);
        holder.sinopse.setEllipsize(TextUtils.TruncateAt.END);

        //pinta de selecionado de acordo com clique do usuÃ¡rio
        if (selectedPosition == position) {
            // Every bound cell is either highlighted or cleared, so a recycled cell never keeps
            // the highlight of its previous row.
            highlightSelected(convertView);
        } else {
            clearSelected(convertView);
        }

        return convertView;
    }

}
