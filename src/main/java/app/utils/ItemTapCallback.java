package app.utils;

import android.view.View;

/**
 * Receives a single tap on a RecyclerView child, with the child's adapter position (-1 when it has
 * none).
 */
public interface ItemTapCallback {
    void onItemTap(View view, int position);
}
