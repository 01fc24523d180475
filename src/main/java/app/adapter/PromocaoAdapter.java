/*
 * Fills list cells for promotions. getView reuses or inflates a cell with a PromocaoHolder tag and
 * loads the thumbnail or image with Picasso. It sets the name, the store name when a store is
 * present, and the description when its view is shown. It then highlights the row at
 * selectedPosition.
 */
package app.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.mall.model.Promotion;

import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.callbacks.ImageLoadCallback;

import java.util.List;

//adapter de promoÃ§Ãµes
public final class PromocaoAdapter extends BaseListAdapter {

    public final List items;
    public final LayoutInflater inflater;

    /**
     * The value -1 leaves every row unhighlighted until a caller sets a position.
     */
    public int selectedPosition;

    public PromocaoAdapter(androidx.fragment.app.FragmentActivity activity, List items) {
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
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        //verifica cÃ©lula ou pega uma anterior
        final PromocaoHolder holder;

        // A view without a holder tag is inflated again.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.lista_promocoes_celula, null);

            holder = new PromocaoHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PromocaoHolder) convertView.getTag();
        }

        //pega dados com base na posiÃ§Ã£o
        final Promotion promotion = (Promotion) getItem(position);

        //traz imagem da promoÃ§Ã£o, se vier
        holder.imagem.setBackgroundResource(android.R.color.transparent);

        final com.squareup.picasso.Picasso picasso = com.squareup.picasso.Picasso.get();
        // The thumbnail takes precedence over the image, and if both are empty only the base URL
        // is loaded. For example, an empty thumbnail and an image of "p.png" load the base URL
        // followed by "p.png".
        final Uri uri = Uri.parse(new StringBuilder().append(RalratroPlazaApplication.getBaseUrl()).append(!TextUtils.isEmpty(promotion.thumbnail) ? promotion.thumbnail : (!TextUtils.isEmpty(promotion.image) ? promotion.image : "")).toString());

        final com.squareup.picasso.RequestCreator requestCreator = picasso.load(uri);
        // The load result goes to ImageLoadCallback, which is built with this adapter, the holder
        // and the value 9.
        requestCreator.into(holder.imagem, new ImageLoadCallback(this, holder, 9));

        //preenche textos das views
        holder.titulo.setText(promotion.name);

        // Without a store the subtitle is hidden. Visibility is set in both branches, so a
        // recycled cell never keeps the previous row's state.
        if (promotion.store != null) {
            holder.subtitulo.setText(promotion.store.name);
            holder.subtitulo.setVisibility(View.VISIBLE);
        } else {
            holder.subtitulo.setVisibility(View.GONE);
        }

        //descriÃ§Ã£o
        if (holder.descricao.getVisibility() != View.GONE) {
            holder.descricao.setText(promotion.description);
            holder.descricao.setMaxLines(2);
        }

        //pinta de selecionado de acordo com clique do usuÃ¡rio
        if (position == selectedPosition) {
            highlightSelected(convertView);
        } else {
            clearSelected(convertView);
        }

        return convertView;
    }

}
