/*
 * Stands in for a cached Firelog client.
 */
package session;

public class ClientSession {
}
