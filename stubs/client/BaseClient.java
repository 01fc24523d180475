/*
 * Stand-in for Play services' BaseGmsClient (internal): the bound service interface.
 */
package client;

public class BaseClient implements ApiClient {
    public Object service;

    public Object getService() {
        return service;
    }
}
