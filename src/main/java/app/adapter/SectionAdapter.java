package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * List adapter over sections: every section is one header row followed by one row per item, so a
 * flat position counts one row per header and one per item. Subclasses supply the groups.
 */
public abstract class SectionAdapter extends BaseListAdapter {

    public SectionAdapter(Context context) {
        super(context);
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract Object getChild(int groupPosition, int childPosition);

    public abstract View getChildView(int groupPosition, int childPosition, View convertView);

    public abstract View getGroupView(int groupPosition, View convertView);

    // Hooks run before the list is redrawn after a data change.
    public void onReset() {
    }

    public void onDataChanged() {
    }

    @Override
    public void notifyDataSetChanged() {
        onReset();
        onDataChanged();
        super.notifyDataSetChanged();
    }

    // Returns {group, child} for a flat position; child is -1 on a header row.
    private int[] locate(int position) {
        for (int group = 0; group < getGroupCount(); group++) {
            if (position == 0) {
                return new int[] {group, -1};
            }
            position--;
            int children = getChildrenCount(group);
            if (position < children) {
                return new int[] {group, position};
            }
            position -= children;
        }
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            count += 1 + getChildrenCount(group);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? null : getChild(at[0], at[1]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? 0 : 1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return locate(position)[1] >= 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        return at[1] < 0 ? getGroupView(at[0], convertView) : getChildView(at[0], at[1], convertView);
    }
}
