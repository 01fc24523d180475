/*
 * Stands in for the Facebook SDK's builder of app-indexing requests (the Facebook Android SDK, which this app does not ship).
 */
package requests;

import auth.FacebookAuth;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.ApiRequest;
import sdk.SdkInfo;

public final class RequestBuilder {
    public static ApiRequest indexRequest(String tree, SdkInfo token, String applicationId) throws JSONException {
        JSONObject body = new JSONObject().put("tree", tree);
        return FacebookAuth.newPost(token, applicationId + "/app_indexing", body, null);
    }
}
