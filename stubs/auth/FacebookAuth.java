/*
 * Stands in for the Facebook SDK's static request and token helpers (the Facebook Android SDK, which this app does not ship).
 */
package auth;

import org.json.JSONObject;

import sdk.ApiRequest;
import sdk.SdkInfo;
import sdk.SdkSettings;
import sdk.Source;

public final class FacebookAuth {
    private FacebookAuth() {
    }

    public static ApiRequest newPost(SdkInfo token, String graphPath, JSONObject body, Source callback) {
        return new ApiRequest(graphPath, body);
    }

    /** Sign-out clears the current authentication token; nothing else reads it here. */
    public static void setCurrent(FacebookAuth token) {
    }

    public static SdkInfo currentToken() {
        return SdkSettings.tokenCache.current().token;
    }
}
