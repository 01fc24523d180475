/*
 * Stands in for the Play-services client a remote call runs against.
 */
package client;

public interface ApiRequest {
}
