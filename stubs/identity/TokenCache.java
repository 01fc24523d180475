/*
 * Stands in for the Facebook SDK's AccessTokenManager companion (the Facebook Android SDK, which this app does not ship): the one manager.
 */
package identity;

import sdk.SdkSettings;

public final class TokenCache {
    private SdkSettings current;

    public synchronized SdkSettings current() {
        if (current == null) {
            current = new SdkSettings();
        }
        return current;
    }
}
