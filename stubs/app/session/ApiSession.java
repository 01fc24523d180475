/*
 * Stands in for a custom tabs session (androidx.browser's CustomTabsSession, whose fields are not
 * public): the service, callback, browser component and optional session id that
 * app/barcode/BarcodeEncoder reads.
 */
package app.session;

import android.content.ComponentName;

import app.customtabs.TabCallback;
import app.customtabs.TabService;

public class ApiSession {
    public final TabService service;
    public final TabCallback callback;
    public final ComponentName componentName;
    public Object sessionId;

    public ApiSession(TabService service, TabCallback callback, ComponentName componentName) {
        this.service = service;
        this.callback = callback;
        this.componentName = componentName;
    }
}
