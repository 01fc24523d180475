/*
 * Stands in for the Facebook SDK's ViewIndexer (the Facebook Android SDK, which this app does not ship): its timer and last sent digest; the digest
 * is kept only when a request succeeds, which the ApiRequest stand-in never does.
 */
package indexing;

import java.util.Timer;

import sdk.ApiRequest;

public final class ViewIndexer {
    public static final String TAG = "ViewIndexer";

    public Timer timer;
    public String lastDigest;

    public void sendRequest(ApiRequest request, String digest) {
        if (request != null && request.execute().error == null) {
            lastDigest = digest;
        }
    }
}
