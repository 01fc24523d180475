package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.mall.model.Section;
import app.mall.model.Tag;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.ArrayList;
import java.util.List;

//adapter da busca
public final class BuscaExpandableAdapter extends SectionAdapter {

    public final LayoutInflater inflater;
    /**
     * Each element must be a Section; the getters cast without checking and throw on anything
     * else.
     */
    public final List groups;

    public BuscaExpandableAdapter(Context context, ArrayList arraylist) {
        super(context);

        this.inflater = LayoutInflater.from(context);
        this.groups = arraylist;
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // Throws if either index is out of range for its list.
        return ((Section) groups.get(groupPosition)).items.get(childPosition);
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return ((Section) groups.get(groupPosition)).items.size();
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, View convertView) {
        //verifica célula ou pega uma anterior
        final BuscaHolder holder;

        // A recycled view with no tag gets a freshly inflated cell in its place.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.lista_busca_celula, null);

            holder = new BuscaHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BuscaHolder) convertView.getTag();
        }

        //pega dados com base na posição e na seção
        final Tag tag = (Tag) ((Section) groups.get(groupPosition)).items.get(childPosition);

        //preenche as views
        holder.titulo.setText(tag.second);

        // The literal text "null", in any letter case, marks a missing subtitle; a real null here
        // would throw.
        if (!tag.first.equalsIgnoreCase("null")) {
            holder.subtitulo.setText(tag.first);
            holder.subtitulo.setVisibility(View.VISIBLE);
        } else {
            holder.subtitulo.setVisibility(View.GONE);
        }

        //retorna célula gerada
        return convertView;
    }

    @Override
    public final int getGroupCount() {
        return groups.size();
    }

    @Override
    public final View getGroupView(int groupPosition, View convertView) {
        //tenta usar a view enviada no parâmetro, para criar uma só
        final TextView titulo = (TextView) convertView;

        //se a convertView for null infla outra
        final TextView inflado;

        if (titulo == null) {
            inflado = (TextView) inflater.inflate(R.layout.lista_secao, null);
        } else {
            inflado = titulo;
        }

        //preenche views com dados atuais da posição e retorna célula gerada
        inflado.setText(((Section) groups.get(groupPosition)).name);
        return inflado;
    }

    @Override
    public final void onDataChanged() {
    }

}
