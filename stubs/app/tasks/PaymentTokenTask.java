/*
 * Stands in for a bound custom tabs client (androidx.browser's CustomTabsClient, whose fields are
 * not public): the service binder and browser component app/barcode/BarcodeEncoder reads.
 */
package app.tasks;

import android.content.ComponentName;

import app.customtabs.TabService;

public class PaymentTokenTask {
    public final TabService service;
    public final ComponentName componentName;

    public PaymentTokenTask(TabService service, ComponentName componentName) {
        this.service = service;
        this.componentName = componentName;
    }
}
