/*
 * Stands in for the Play-services remote call run against a client with a task to complete.
 */
package api;

public interface ApiCall {
    void dispatchRequest(client.ApiRequest request, Object source);
}
