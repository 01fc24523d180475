/*
 * Shows rewards grouped into titled sections in an expandable list. Group and child counts come
 * straight from the sections list and each section's items. Group rows are text views showing the
 * section title. Child rows are cells filled from a Reward: image, title, optional points line and
 * optional description. Each child cell keeps a BenefitViewHolder in its tag so its views are
 * looked up once. The image loads asynchronously through Picasso with a BenefitLoadCallback that
 * receives this adapter and the holder.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.shop.BenefitLoadCallback;
import app.mall.model.Reward;
import app.utils.Section;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public final class BenefitListAdapter extends SectionAdapter {
    public final Context context;
    public final LayoutInflater inflater;
    public final List<Section> sections;

    public BenefitListAdapter(final FragmentActivity context, ArrayList<Section> sections) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.sections = sections;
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
        // Every section item must be a Reward; any other type throws ClassCastException here and
        // again when its row is bound.
        return (Reward) this.sections.get(groupPosition).items.get(childPosition);
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, final View view) {
        BenefitViewHolder holder;
        View viewObj;

        // A view without a tag has no holder to reuse, so a fresh cell is inflated instead.
        if ((view != null) && (view.getTag() != null)) {
            viewObj = view;
            holder = (BenefitViewHolder) view.getTag();
        } else {
            viewObj = this.inflater.inflate(R.layout.lista_beneficios_celula, (ViewGroup) null);
            holder = new BenefitViewHolder(viewObj);
            viewObj.setTag(holder);
        }

        final Reward item = (Reward) this.sections.get(groupPosition).items.get(childPosition);
        // Clears a background left on a recycled image view before the new image request starts.
        holder.image.setBackgroundResource(android.R.color.transparent);
        Picasso.get().load(Uri.parse(RalratroPlazaApplication.getBaseUrl() + item.image)).into(holder.image,
                new BenefitLoadCallback(this, holder, 7));
        holder.title.setText(item.title);

        // The points line shows only for a positive count, filled into the format string as text:
        // 150 points passes "150". Zero or a negative count hides the line.
        if (item.points > 0x0) {
            holder.subtitle.setText((CharSequence) this.context.getString(R.string.por_pontos,
                    String.valueOf(item.points)));
            holder.subtitle.setVisibility(View.VISIBLE);
        } else {
            holder.subtitle.setVisibility(View.GONE);
        }

        // Only a null text hides the description; an empty string leaves an empty, visible line.
        if (item.text != null) {
            holder.description.setText((CharSequence) item.text);
            holder.description.setVisibility(View.VISIBLE);
        } else {
            holder.description.setVisibility(View.GONE);
        }

        return viewObj;
    }

    @Override
    public View getGroupView(final int groupPosition, final View view) {
        TextView view2 = (TextView) view;

        // Any view passed in is reused as a header, so recycled group views must be TextViews from
        // the section header layout.
        if (view2 == null) {
            view2 = (TextView) this.inflater.inflate(R.layout.lista_beneficios_secao, (ViewGroup) null);
        }

        view2.setText(this.sections.get(groupPosition).title);
        return view2;
    }
}
