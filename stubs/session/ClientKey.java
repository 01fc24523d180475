/*
 * Stands in for the key of a Firebase Crashlytics/Firelog client cache entry.
 */
package session;

public final class ClientKey {
    public final String name;
    public final boolean enabled;
    public final int type;

    public ClientKey(String name, boolean enabled, int type) {
        this.name = name;
        this.enabled = enabled;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ClientKey)) {
            return false;
        }
        ClientKey k = (ClientKey) o;
        return name.equals(k.name) && enabled == k.enabled && type == k.type;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(name, enabled, type);
    }
}
