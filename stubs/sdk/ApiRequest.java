/*
 * Stands in for the Facebook SDK's GraphRequest (the Facebook Android SDK, which this app does not ship). Nothing is sent: execute answers with
 * an error, so callers treat the request as not delivered.
 */
package sdk;

import com.facebook.FacebookException;

import org.json.JSONObject;

public final class ApiRequest {
    public static final String label = "GraphRequest";

    public final String graphPath;
    public final JSONObject body;

    public ApiRequest(String graphPath, JSONObject body) {
        this.graphPath = graphPath;
        this.body = body;
    }

    public ApiResponse execute() {
        return new ApiResponse(new FacebookException("Graph API not available in this build: " + graphPath));
    }
}
