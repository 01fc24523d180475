/*
 * Caches the android.R.id.text1 TextView of a closed menu row, so a recycled row skips the
 * repeated lookup.
 */
package app.utils;

import android.view.View;
import android.widget.TextView;

public final class MenuItemHolder {
    public final TextView textView;

    public MenuItemHolder(View view) {
        this.textView = view.findViewById(android.R.id.text1);
    }
}
