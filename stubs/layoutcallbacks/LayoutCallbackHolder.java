/*
 * Stands in for Jetpack WindowManager's registered layout-change callback: the consumer that
 * receives each new LayoutInfo.
 */
package layoutcallbacks;

import androidx.core.util.Consumer;

import windowinfo.LayoutInfo;

public final class LayoutCallbackHolder {
    public final Consumer<LayoutInfo> consumer;

    public LayoutCallbackHolder(Consumer<LayoutInfo> consumer) {
        this.consumer = consumer;
    }
}
