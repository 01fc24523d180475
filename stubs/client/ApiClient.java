/*
 * Stand-in for Play services' Api.AnyClient (internal): a connected API client.
 */
package client;

public interface ApiClient {
}
