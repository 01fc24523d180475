/*
 * Stands in for Firebase components' LazySet: providers wait in queued until the set is
 * resolved, then their values go into resolved.
 */
package components;

import java.util.Set;

public final class PendingProviders {
    public final Set queued;
    public volatile Set resolved;

    public PendingProviders(Set queued) {
        this.queued = queued;
    }
}
