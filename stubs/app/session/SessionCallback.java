/*
 * Stands in for the custom tabs session callback (androidx.browser, kept by the shrinker) that
 * app/barcode/BarcodeEncoder registers with a new session; it reacts to nothing.
 */
package app.session;

import app.customtabs.TabCallback;

public class SessionCallback implements TabCallback {
}
