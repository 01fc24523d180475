/*
 * Adapter that shows MenuEntry objects both as the closed spinner view and as dropdown rows, with
 * separate layouts, holders and icon fields for each. A convertView that has a tag is reused with
 * its holder; otherwise a new row is inflated and tagged. An icon replaces the TextView's left
 * compound drawable at the same bounds, so both layouts must already define a left drawable.
 */
package app.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.List;

public final class MenuAdapter extends BaseAdapter implements SpinnerAdapter {
    public final Context context;
    /**
     * Both view methods cast elements to MenuEntry, so the list must hold only MenuEntry objects.
     */
    public final List items;
    public final LayoutInflater inflater;

    public MenuAdapter(Context context, List list) {
        this.context = context;
        this.items = list;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    public final int getCount() {
        return this.items.size();
    }

    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        DropdownItemHolder view;
        if (convertView != null && convertView.getTag() != null) {
            view = (DropdownItemHolder) convertView.getTag();
        } else {
            // Inflating with the parent but without attaching applies the parent's layout params
            // to the row. The closed view instead inflates with a null parent.
            convertView = this.inflater.inflate(R.layout.item_menu_dropdown_celula, parent, false);
            view = new DropdownItemHolder(convertView);
            convertView.setTag(view);
        }
        MenuEntry menuEntry = (MenuEntry) this.items.get(position);
        view.textView.setText(menuEntry.label);
        // A value of 0 means no icon, and the left drawable is left as it is.
        int iconRes_ = menuEntry.dropdownIconRes;
        if (iconRes_ != 0) {
            TextView text_view = view.textView;
            // Bounds are copied from the existing left drawable, so the new icon takes its size
            // and position.
            Rect rect = text_view.getCompoundDrawables()[0].getBounds();

            Drawable icon = this.context.getResources().getDrawable(iconRes_, null);

            icon.setBounds(rect);
            text_view.setCompoundDrawables(icon, null, null, null);
        }
        return convertView;
    }

    public final Object getItem(int position) {
        return this.items.get(position);
    }

    public final long getItemId(int position) {
        // Every item reports id 0.
        return 0L;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        MenuItemHolder view;
        if (convertView != null && convertView.getTag() != null) {
            view = (MenuItemHolder) convertView.getTag();
        } else {
            convertView = this.inflater.inflate(R.layout.item_menu_celula, null);
            view = new MenuItemHolder(convertView);
            convertView.setTag(view);
        }
        MenuEntry menuEntry = (MenuEntry) this.items.get(position);
        view.textView.setText(menuEntry.label);
        // The closed view reads iconRes, while dropdown rows read dropdownIconRes.
        int iconRes_ = menuEntry.iconRes;
        if (iconRes_ != 0) {
            TextView text_view = view.textView;
            Rect rect = text_view.getCompoundDrawables()[0].getBounds();

            Drawable icon = this.context.getResources().getDrawable(iconRes_, null);

            icon.setBounds(rect);
            text_view.setCompoundDrawables(icon, null, null, null);
        }
        return convertView;
    }

    public final boolean isEmpty() {
        return (this.items.size() == 0);
    }
}
