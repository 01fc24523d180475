/*
 * Stands in for a Play-services client bound to a remote service.
 */
package remote;

public class ApiClientImpl implements client.ApiClient {
    public Object service;

    public Object getService() {
        return service;
    }
}
