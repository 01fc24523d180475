/*
 * Stands in for the Facebook SDK's GraphRequest.Callback (the Facebook Android SDK, which this app does not ship).
 */
package sdk;

public interface Source {
    void onCompleted(ApiResponse response);
}
