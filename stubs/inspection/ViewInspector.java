/*
 * Stands in for the Facebook SDK's text-field inspector (the Facebook Android SDK, which this app does not ship); it inspects nothing.
 */
package inspection;

import android.view.View;

import holders.CompanionRef;

public final class ViewInspector {
    public static final CompanionRef shared = new CompanionRef();

    public void inspect(View view) {
    }
}
