/*
 * Renders a user's coupons in titled sections. Each child row shows the offer image, store name,
 * description, issue date and a status line. Coupons whose status is "cancelado", "expirado" or
 * "consumido" are drawn in the invalid color and made clickable. Rows reuse a CouponViewHolder
 * kept in the view's tag, and the image loads through Picasso with a CouponLoadCallback given this
 * adapter, the holder and the coupon. The status line is written in two passes: first by status,
 * then again when the coupon expires later today or is still active. The selected field decides
 * which row is highlighted and which rows are cleared.
 */
package app.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import util.DateUtils;
import androidx.core.content.ContextCompat;
import app.callback.CouponLoadCallback;
import app.mall.model.Coupon;
import app.utils.CouponListState;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class CouponListAdapter extends SectionAdapter {

    public final LayoutInflater inflater;
    public final Context context;
    public final List<CouponListState> sections;
    /**
     * Coupon whose row is highlighted; null highlights none. Matching uses Coupon.equals, so it
     * depends on how Coupon defines equality.
     */
    public Coupon selected;

    public CouponListAdapter(final FragmentActivity context, final List<CouponListState> sections) {
        super(context);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.sections = sections;
        this.selected = null;
        this.context = context;
    }

    @Override
    public void onReset() {
    }

    @Override
    public int getGroupCount() {
        return this.sections.size();
    }

    @Override
    public int getChildrenCount(final int groupPosition) {
        return this.sections.get(groupPosition).items.size();
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {
        return this.sections.get(groupPosition).items.get(childPosition);
    }

    @Override
    public View getChildView(final int sectionId, final int position, final View view) {
        CouponViewHolder viewHolder;
        View viewObj;

        if ((view != null) && (view.getTag() != null)) {
            viewObj = view;
            viewHolder = (CouponViewHolder) view.getTag();
        } else {
            viewObj = this.inflater.inflate(R.layout.lista_meus_cupons_celula, null);
            viewHolder = new CouponViewHolder(viewObj);
            viewObj.setTag(viewHolder);
        }

        // Items must be Coupon instances whose offer and timeStatus are non-null, since both are
        // read directly below.
        final Coupon item = (Coupon) this.sections.get(sectionId).items.get(position);
        viewHolder.image.setBackgroundResource(android.R.color.transparent);
        final RequestCreator request = Picasso.get().load(Uri.parse(RalratroPlazaApplication.getBaseUrl() + item.offer.image));
        // These settings are made before into, which starts the load into the image view.
        request.fit();
        request.centerCrop();
        request.into(viewHolder.image, new CouponLoadCallback(this, viewHolder, item, 25));

        // The fade overlay shows only for an inactive status when the offer also has a non-empty
        // image path; an inactive coupon without an image keeps it hidden.
        if ((item.timeStatus.equals("cancelado") || item.timeStatus.equals("expirado") || item.timeStatus.equals("consumido")) && (item.offer.image != null && !item.offer.image.isEmpty())) {
            viewHolder.fadeOverlay.setVisibility(View.VISIBLE);
        } else {
            viewHolder.fadeOverlay.setVisibility(View.GONE);
        }

        // The store line needs a store with a non-empty name; otherwise it is hidden, so a
        // recycled row never shows another coupon's store.
        if (item.offer.store != null && item.offer.store.name != null && !item.offer.store.name.isEmpty())
        {
            viewHolder.store.setText(item.offer.store.name);
            viewHolder.store.setVisibility(View.VISIBLE);
        } else {
            viewHolder.store.setVisibility(View.GONE);
        }

        // The first pass picks one of three texts. Expired coupons show the expiry date and hour,
        // consumed coupons show the use date, and any other status shows the coming expiry date
        // and hour. The later pass can replace this text.
        if (item.timeStatus.equals("expirado")) {
            viewHolder.statusDate.setText(String.format(this.context.getString(R.string.expirado_em_cupom),
                    DateUtils.formatDate((Date) item.expiresAt, this.context.getString(R.string.formato_data_cupom)),
                    DateUtils.formatDate((Date) item.expiresAt, this.context.getString(R.string.formato_hora_cupom))));
        } else if (item.timeStatus.equals("consumido")) {
            // A consumed coupon formats usedAt, so it needs a use date even though expiresAt is
            // also read further down.
            viewHolder.statusDate.setText(String.format(this.context.getString(R.string.utilizado_em_cupom),
                    DateUtils.formatDate((Date) item.usedAt, this.context.getString(R.string.formato_data_cupom))));
        } else {
            viewHolder.statusDate.setText(String.format(this.context.getString(R.string.expira_em_cupom),
                    DateUtils.formatDate((Date) item.expiresAt, this.context.getString(R.string.formato_data_cupom)),
                    DateUtils.formatDate((Date) item.expiresAt, this.context.getString(R.string.formato_hora_cupom))));
        }

        if (item.offer.description != null && !item.offer.description.isEmpty()) {
            viewHolder.title.setText(item.offer.description);
            viewHolder.title.setVisibility(View.VISIBLE);
        } else {
            viewHolder.title.setVisibility(View.GONE);
        }

        // With no issue date the text is cleared, so a recycled view does not keep the previous
        // coupon's text.
        if (item.issuedAt != null) {
            viewHolder.redemptionDate.setText(String.format(this.context.getString(R.string.obtido_em_cupom),
                    DateUtils.formatDate((Date) item.issuedAt, this.context.getString(R.string.formato_data_cupom))));
        } else {
            viewHolder.redemptionDate.setText("");
        }

        // Active coupons take text colors from four styles. Each TypedArray holds a single
        // textColor attribute read at index 0, and each is recycled after use.
        if (!item.timeStatus.equals("cancelado") && !item.timeStatus.equals("expirado") && !item.timeStatus.equals("consumido")) {
            final TypedArray lista_celula_titulo_styled = this.context.obtainStyledAttributes(R.style.ListaCelulaTituloStyle, new int[]{android.R.attr.textColor});
            final TypedArray subtitulo_styled = this.context.obtainStyledAttributes(R.style.CupomSubtituloStyle, new int[]{android.R.attr.textColor});
            final TypedArray subtitulo_1_styled = this.context.obtainStyledAttributes(R.style.CupomSubtitulo1Style, new int[]{android.R.attr.textColor});
            final TypedArray subtitulo_2_styled = this.context.obtainStyledAttributes(R.style.CupomSubtitulo2Style, new int[]{android.R.attr.textColor});
            viewHolder.store.setTextColor(subtitulo_styled.getColor(0, 0));
            viewHolder.title.setTextColor(lista_celula_titulo_styled.getColor(0, 0));
            viewHolder.statusDate.setTextColor(subtitulo_1_styled.getColor(0, 0));
            viewHolder.redemptionDate.setTextColor(subtitulo_2_styled.getColor(0, 0));
            lista_celula_titulo_styled.recycle();
            subtitulo_styled.recycle();
            subtitulo_1_styled.recycle();
            subtitulo_2_styled.recycle();
            // Clickability is set on every bind because a recycled view may have shown a coupon of
            // the other kind.
            viewObj.setClickable(false);
        } else {
            viewHolder.store.setTextColor(ContextCompat.getColor(this.context, R.color.cupom_invalido));
            viewHolder.statusDate.setTextColor(ContextCompat.getColor(this.context, R.color.cupom_invalido));
            viewHolder.title.setTextColor(ContextCompat.getColor(this.context, R.color.cupom_invalido));
            viewHolder.redemptionDate.setTextColor(ContextCompat.getColor(this.context, R.color.cupom_invalido));
            viewObj.setClickable(true);
        }

        // Today is rendered as day/month/year, or month/day/year when the default language is
        // English. It is compared below with expiresAt formatted by the coupon date resource, so
        // both patterns must agree. For example, the fifth of March becomes "05/03/" plus the
        // year, or "03/05/" in English. The highlight also requires expiresAt not to be before
        // now, and it is applied whatever the status.
        final DateTimeFormatter format = DateTimeFormatter.ofPattern("dd/MM/yyyy");
        String hoje;
        if (Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage())) {
            final DateTimeFormatter format_int = DateTimeFormatter.ofPattern("MM/dd/yyyy");
            hoje = format_int.format(LocalDateTime.now());
        } else {
            hoje = format.format(LocalDateTime.now());
        }

        // Coupons that expire later today get a highlighted message
        if (DateUtils.formatDate((Date) item.expiresAt, this.context.getString(R.string.formato_data_cupom)).equals(hoje) && !item.expiresAt.before(new Date())) {
            // A coupon expiring at 18:00 viewed at 10:00 gets the "today" text with the hour and
            // the attention color; viewed at 19:00 it falls through to the branches below.
            viewHolder.statusDate.setText(String.format(this.context.getString(R.string.expira_hoje_cupom), DateUtils.formatDate((Date) item.expiresAt, this.context.getString(R.string.formato_hora_cupom))));
            viewHolder.statusDate.setTextColor(this.context.getColor(R.color.texto_atencao));
        } else if ((item.timeStatus.equals("cancelado") || item.timeStatus.equals("expirado") || item.timeStatus.equals("consumido"))) {
            // Inactive coupons keep their first-pass text and only take the invalid color.
            viewHolder.statusDate.setTextColor(ContextCompat.getColor(this.context, R.color.cupom_invalido));
        } else {
            // Active coupons not expiring today get the standard expiry text again with the normal
            // color. This undoes a "today" text or color left on a recycled row.
            viewHolder.statusDate.setText(String.format(this.context.getString(R.string.expira_em_cupom),
                    DateUtils.formatDate((Date) item.expiresAt, this.context.getString(R.string.formato_data_cupom)),
                    DateUtils.formatDate((Date) item.expiresAt, this.context.getString(R.string.formato_hora_cupom))));
            viewHolder.statusDate.setTextColor(context.getColor(R.color.subtitulo1_cupom));
        }

        // Only cancelled coupons hide the status line; every other status makes it visible again
        // after reuse.
        if (item.timeStatus.equals("cancelado")) {
            viewHolder.statusDate.setVisibility(View.GONE);
        } else {
            viewHolder.statusDate.setVisibility(View.VISIBLE);
        }

        // Both branches run on each bind, so a reused view loses a highlight that belonged to
        // another coupon.
        if (this.selected != null && this.selected.equals(item)) {
            this.highlightSelected(viewObj);
        } else {
            this.clearSelected(viewObj);
        }

        return viewObj;
    }

    @Override
    public View getGroupView(final int groupPosition, final View view) {
        TextView view2 = (TextView) view;

        if (view2 == null) {
            view2 = (TextView) this.inflater.inflate(R.layout.lista_secao, null);
        }

        // The section's selectedPosition is passed to getString, so it must hold a string resource
        // id for the header title.
        view2.setText(this.context.getString(this.sections.get(groupPosition).selectedPosition));
        return view2;
    }

}
