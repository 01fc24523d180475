/*
 * Stands in for the Firelog client cache, keyed by ClientKey.
 */
package session;

public class SessionCache {
    private final java.util.HashMap<Object, Object> entries = new java.util.HashMap<>();

    public SessionCache(int unused) {
    }

    public Object get(Object key) {
        return entries.get(key);
    }
}
