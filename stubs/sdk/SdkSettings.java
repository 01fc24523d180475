/*
 * Stands in for the Facebook SDK's AccessTokenManager (the Facebook Android SDK, which this app does not ship): it holds the current token,
 * which starts empty; refresh has no Graph API to ask and leaves the token as it is.
 */
package sdk;

import identity.TokenCache;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SdkSettings {
    public static final TokenCache tokenCache = new TokenCache();

    public final AtomicBoolean refreshing = new AtomicBoolean(false);
    public volatile SdkInfo token;

    public void refresh() {
        refreshing.set(false);
    }

    public void save(SdkInfo token, boolean broadcast) {
        this.token = token;
    }

    /** Sign-out: the screens drop the current token through the shared manager. */
    public void setCurrentToken(SdkInfo token, boolean saveToCache) {
        save(token, saveToCache);
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public SdkSettings getInstance() {
            return tokenCache.current();
        }
    }
}
