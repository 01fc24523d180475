/*
 * Stand-in for Play services' RemoteCall (internal): runs a call on the client and completes
 * the task source.
 */
package remote;

import client.ApiClient;

public interface RemoteCall {
    void accept(ApiClient client, Object taskSource);
}
