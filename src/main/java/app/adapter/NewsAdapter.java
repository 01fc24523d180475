/*
 * Fills ListView rows with NewsItem entries: a title, an optional publication date, a description
 * of up to three lines and, when the cell layout has one, an image loaded with Picasso. Holders
 * are kept in each view's tag and reused. Every row is highlighted or cleared against
 * selectedPosition.
 */
package app.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.ImageLoadCallback;
import app.mall.model.NewsItem;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.List;

public final class NewsAdapter extends BaseListAdapter {

	public final LayoutInflater inflater;
	public final List items;
	
	/**
	 * Index of the highlighted row, -1 for none; callers set it.
	 */
	public int selectedPosition;

	public NewsAdapter(androidx.fragment.app.FragmentActivity context, List returnMovements){
		super(context);

		this.items = returnMovements;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.selectedPosition = -1;
	}
	
	@Override
	public int getCount(){
		return items.size();
	}

	@Override
	public Object getItem(int position){
		return (NewsItem) items.get(position);
	}

	@Override
	public long getItemId(int position){
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup r){
		NewsViewHolder viewHolder;

		if(convertView == null || convertView.getTag() == null){
			convertView = inflater.inflate(R.layout.lista_noticias_celula, null);

			viewHolder = new NewsViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else
			viewHolder = (NewsViewHolder) convertView.getTag();
		
		final NewsItem item = (NewsItem) getItem(position);
		viewHolder.title.setText(item.title);

        final TextView dateTextView = viewHolder.date;

        // A field is shown whenever the item has a value, regardless of a previous bind on
        // recycled views.
        if(item.publishedAt != null && item.publishedAt.getTime() > 0) {
            dateTextView.setVisibility(View.VISIBLE);
            dateTextView.setText(item.formattedDate(context));
        } else {
            dateTextView.setVisibility(View.GONE);
        }

		final TextView descriptionTextView = viewHolder.description;

		// TextUtils.isEmpty treats both a null and an empty description as missing.
		if(!TextUtils.isEmpty(item.description)) {
			descriptionTextView.setVisibility(View.VISIBLE);
			descriptionTextView.setText(item.description);
			descriptionTextView.setMaxLines(3);
		} else {
			descriptionTextView.setVisibility(View.GONE);
		}

        final ImageView imageView = viewHolder.image;

        // The image view is null when the layout lacks the optional id, and then no image is
        // requested.
        if(imageView != null){
            imageView.setBackgroundResource(android.R.color.transparent);
            com.squareup.picasso.Picasso picasso = com.squareup.picasso.Picasso.get();
            // The image URL is used exactly as stored, without the application's base URL prefix.
            picasso.load(Uri.parse(item.imageUrl)).into(imageView, new ImageLoadCallback(this, viewHolder, 9));
        }

		if(position == selectedPosition)
			highlightSelected(convertView);
		else
			clearSelected(convertView);
		
		return convertView;
	}
}
