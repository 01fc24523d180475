/*
 * Stands in for the Facebook SDK's AppEventCollection (the Facebook Android SDK, which this app does not ship): event stores by key.
 */
package common;

import appevents.AccessTokenAppId;
import appevents.Store;

import java.util.HashMap;
import java.util.Map;

public final class EventStoreMap {
    public final Map<AccessTokenAppId, Store> stores = new HashMap<>();

    public synchronized Store storeFor(AccessTokenAppId key) {
        return stores.get(key);
    }

    public synchronized int eventCount() {
        int count = 0;
        for (Store store : stores.values()) {
            count += store.events.size();
        }
        return count;
    }
}
