package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;

import app.mall.model.ContactInfo;
import app.mall.model.Voucher;
import app.utils.IntentLauncher;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.ArrayList;
import java.util.List;

//adapter de serviços do shopping
public final class ServicoExpandableAdapter extends SectionAdapter {

    /**
     * Must be an Activity: getChildView casts it to build an IntentLauncher.
     */
    public final Context context;

    public final LayoutInflater inflater;
    public final List groups;

    public IntentLauncher intentLauncher;

    public ServicoExpandableAdapter(Context context, List list) {
        super(context);

        this.context = context;

        this.groups = list;
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // Each group must be a ContactInfo and each child a Voucher.
        return ((ContactInfo) groups.get(groupPosition)).items.get(childPosition);
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return ((ContactInfo) groups.get(groupPosition)).items.size();
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, View convertView) {
        //pega dados com base na posição e na seção
        final ArrayList items = ((ContactInfo) groups.get(groupPosition)).items;
        final Voucher contato = (Voucher) items.get(childPosition);

        //inicializa lançador de intents
        intentLauncher = new IntentLauncher((Activity) context);

        //verifica célula ou pega uma anterior
        final ContatoServicoHolder holder;

        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.contatos_servicos_celula, null);

            holder = new ContatoServicoHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ContatoServicoHolder) convertView.getTag();
        }

        //verifica se deve ser exibido o divisor do item cabeçalho
        if (holder.divisor != null) {
            // The bottom divider shows only under the last child of the last group, closing the
            // list.
            if ((childPosition == items.size() - 1) && (groupPosition == groups.size() - 1)) {
                holder.divisor.setVisibility(View.VISIBLE);
            } else {
                holder.divisor.setVisibility(View.GONE);
            }
        }

        //configura o botão com os dados do contato
        holder.botao.setVisibility(View.VISIBLE);
        // The voucher code is used as the left drawable resource id; 0 means no drawable.
        holder.botao.setCompoundDrawablesWithIntrinsicBounds(contato.code, 0, 0, 0);
        holder.botao.setText(contato.title);
        // The listener is set again on every bind, so a recycled button acts on the current
        // contact.
        holder.botao.setOnClickListener(new androidx.appcompat.widget.DetailsClickListener(this, 4, contato));

        //retorna célula gerada
        return convertView;
    }

    @Override
    public final int getGroupCount() {
        return groups.size();
    }

    @Override
    public final View getGroupView(int groupPosition, View convertView) {
        //pega dados com base na posição
        final ContactInfo service = (ContactInfo) groups.get(groupPosition);

        //verifica célula ou pega uma anterior
        final ServicoShoppingHolder holder;

        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.servicos_shopping_celula, null);

            holder = new ServicoShoppingHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ServicoShoppingHolder) convertView.getTag();
        }

        //verifica se deve ser exibido o divisor superior do item
        if (holder.divisorSuperior != null) {
            // The first group has no top divider, so the list starts without a line.
            if (groupPosition == 0) {
                holder.divisorSuperior.setVisibility(View.GONE);
            } else {
                holder.divisorSuperior.setVisibility(View.VISIBLE);
            }
        }

        //verifica se deve ser exibido o divisor inferior do item
        if (holder.divisorInferior != null) {
            // The closing divider goes under a group only when it is last and has no children;
            // otherwise the last child's divider closes the list.
            if (service.items.size() == 0 && groupPosition == groups.size() - 1) {
                holder.divisorInferior.setVisibility(View.VISIBLE);
            } else {
                holder.divisorInferior.setVisibility(View.GONE);
            }
        }

        //exibe o ícone do serviço, se houver
        if (service.icon != null && !service.icon.isEmpty()) {
            final com.squareup.picasso.Picasso picasso = com.squareup.picasso.Picasso.get();
            com.squareup.picasso.RequestCreator requestCreator = picasso.load(service.icon);

            //ajusta a imagem ao tamanho da view, centralizada dentro dela
            requestCreator.fit().centerInside();

            requestCreator.noFade();
            requestCreator.into(holder.imagem, null);

            holder.imagem.setVisibility(View.VISIBLE);
        } else {
            holder.imagem.setVisibility(View.GONE);
        }

        //preenche os dados de acordo com os que estão no banco
        if (service.name != null && !service.name.isEmpty()) {
            holder.titulo.setText(service.name);
            holder.titulo.setVisibility(View.VISIBLE);
        } else {
            holder.titulo.setVisibility(View.GONE);
        }

        if (service.description != null && !service.description.isEmpty()) {
            // The description is HTML and is rendered in compact mode.
            holder.descricao.setText(Html.fromHtml(service.description, Html.FROM_HTML_MODE_COMPACT));
            holder.descricao.setVisibility(View.VISIBLE);
        } else {
            holder.descricao.setVisibility(View.GONE);
        }

        if (service.imageUrl != null && !service.imageUrl.isEmpty()) {
            holder.localizacao.setText(service.imageUrl);
            holder.localizacao.setVisibility(View.VISIBLE);
        } else {
            holder.localizacao.setVisibility(View.GONE);
        }

        //retorna célula gerada
        return convertView;
    }

    @Override
    public final void onDataChanged() {
    }

}
