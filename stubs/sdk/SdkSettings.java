/*
 * Stand-in for the Facebook Android SDK's AccessTokenManager (sign-in SDK, not used by this
 * build): holds the current access token, which the screens only ever clear.
 */
package sdk;

public class SdkSettings {
    public static final Companion Companion = new Companion();
    private static final SdkSettings instance = new SdkSettings();

    public SdkInfo currentToken;

    public void setCurrentToken(SdkInfo token, boolean saveToCache) {
        currentToken = token;
    }

    public static final class Companion {
        public SdkSettings getInstance() {
            return instance;
        }
    }
}
