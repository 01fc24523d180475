package adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Rows of the area list (AreaListDelegate): one text line per area.
 */
public class AreaAdapter extends ArrayAdapter<Object> {

    public AreaAdapter(Context context, List<Object> areas) {
        super(context, android.R.layout.simple_list_item_1, areas);
    }
}
