/*
 * Stands in for the Facebook SDK's in-app purchase history logger (the Facebook Android SDK, which this app does not ship). There is no billing
 * client here: the query finds no purchase and reports none, then the follow-up runs.
 */
package billing;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import requests.RequestBuilder;

public final class PurchaseHistoryManager {
    public static final RequestBuilder builder = new RequestBuilder();

    public final Set<String> pendingIds = new HashSet<>();

    public void query(List<String> productIds, Runnable onQueried) {
        onQueried.run();
    }
}
