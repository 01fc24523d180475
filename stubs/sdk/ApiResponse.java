/*
 * Stands in for the Facebook SDK's GraphResponse (the Facebook Android SDK, which this app does not ship): the error, or null on success.
 */
package sdk;

import com.facebook.FacebookException;

public final class ApiResponse {
    public final FacebookException error;

    public ApiResponse(FacebookException error) {
        this.error = error;
    }
}
