/*
 * Stands in for a Play-services client that hands out its bound service.
 */
package client;

public interface ApiClient extends ApiRequest {
    Object getService();
}
