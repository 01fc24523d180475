package component;

import android.content.Context;

/**
 * The app's screen registry: resolves a screen to the class that this build of the app holds.
 */
public final class ComponentRef {

    public final Context context;
    public final String packageName;

    public ComponentRef(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }
}
