/*
 * Binds the film list. Each row shows the name, the genre and rating text, and either the show
 * times or an "unavailable" label. The poster appears only when a path is given, and the base URL
 * is prefixed to it. The row at posicaoSelecionada gets the base adapter's highlight and every
 * other row is cleared, so rows come back correct after recycling.
 */
package app.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.mall.model.Filme;

import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.List;

//adapter de filmes
public final class FilmesAdapter extends BaseListAdapter {

    /**
     * A raw List whose elements getView casts to Filme, so an element of any other type fails
     * there.
     */
    public final List filmes;
    public final LayoutInflater inflater;

    /**
     * -1 means no row is highlighted.
     */
    public int posicaoSelecionada;

    public FilmesAdapter(androidx.fragment.app.FragmentActivity activity, List filmes) {
        super(activity);
        this.filmes = filmes;
        this.inflater = LayoutInflater.from(activity);
        this.posicaoSelecionada = -1;
    }

    @Override
    public final int getCount() {
        return filmes.size();
    }

    @Override
    public final Object getItem(int position) {
        return filmes.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so layout parameters on the cell's root are not applied.
            convertView = inflater.inflate(R.layout.lista_filmes_celula, null);
        }
        final Filme filme = (Filme) filmes.get(position);

        ((TextView) convertView.findViewById(R.id.filme_lista_nome)).setText(filme.nome);
        ((TextView) convertView.findViewById(R.id.filme_lista_genero_classificacao)).setText(filme.getGeneroClassificacao(context));
        ((TextView) convertView.findViewById(R.id.filme_lista_horario)).setText(TextUtils.isEmpty(filme.horarios) ? context.getString(R.string.indisponivel) : filme.horarios);

        final ImageView imagem = (ImageView) convertView.findViewById(R.id.filme_lista_imagem);
        if (!TextUtils.isEmpty(filme.posterUrl)) {
            // Made visible again each time because a recycled row may have been hidden for a film
            // with no poster.
            imagem.setVisibility(View.VISIBLE);
            com.squareup.picasso.Picasso.get().load(Uri.parse(RalratroPlazaApplication.getBaseUrl() + filme.posterUrl)).noFade().into(imagem);
        } else {
            // A film without a poster shows no image area at all, rather than an empty frame.
            imagem.setVisibility(View.GONE);
        }

        //pinta de selecionado de acordo com clique do usuário
        if (position == posicaoSelecionada) {
            highlightSelected(convertView);
        } else {
            clearSelected(convertView);
        }
        return convertView;
    }
}
