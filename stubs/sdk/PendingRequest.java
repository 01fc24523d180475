/*
 * Stands in for the Facebook SDK's token refresh batch callback (the Facebook Android SDK, which this app does not ship): the token being
 * refreshed, the refresh and permission results, and the token manager.
 */
package sdk;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class PendingRequest implements RequestItem {
    public final SdkInfo info;
    public final RefreshResult refresh;
    public final AtomicBoolean succeeded;
    public final Set<String> permissions;
    public final Set<String> declined;
    public final Set<String> expired;
    public final SdkSettings settings;

    public PendingRequest(SdkInfo info, RefreshResult refresh, AtomicBoolean succeeded, Set<String> permissions,
            Set<String> declined, Set<String> expired, SdkSettings settings) {
        this.info = info;
        this.refresh = refresh;
        this.succeeded = succeeded;
        this.permissions = permissions;
        this.declined = declined;
        this.expired = expired;
        this.settings = settings;
    }
}
