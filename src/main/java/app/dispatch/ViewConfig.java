/*
 * Keeps eleven final view settings, each assigned once in the constructor from the matching field
 * of a ViewConfigSource.
 */
package app.dispatch;

import com.google.common.collect.ImmutableList;
import config.ViewConfigSource;

public final class ViewConfig {
    public final String kind;
    public final String label;
    public final String title;
    public final String subtitle;
    public final ImmutableList items;
    public final String summary;
    public final Boolean enabled;
    public final Boolean visible;
    public final Boolean expanded;
    public final Integer rank;
    public final Integer count;

    /**
     * Each cast needs the source's title, subtitle, items, summary, visible, expanded and count to
     * hold that type or null; any other type throws ClassCastException while the object is being
     * built.
     */
    public ViewConfig(ViewConfigSource source) {
        kind = source.kind;
        label = source.label;
        title = (String) source.title;
        subtitle = (String) source.subtitle;
        items = (ImmutableList) source.items;
        summary = (String) source.summary;
        enabled = source.enabled;
        visible = (Boolean) source.visible;
        expanded = (Boolean) source.expanded;
        rank = source.rank;
        count = (Integer) source.count;
    }


}
