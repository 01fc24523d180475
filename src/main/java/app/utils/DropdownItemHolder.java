/*
 * Caches the android.R.id.text1 TextView of a dropdown row, so a recycled row skips the repeated
 * lookup.
 */
package app.utils;

import android.view.View;
import android.widget.TextView;

public final class DropdownItemHolder {
    public final TextView textView;

    public DropdownItemHolder(View view) {
        this.textView = view.findViewById(android.R.id.text1);
    }
}
