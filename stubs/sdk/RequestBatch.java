/*
 * Stands in for the Facebook SDK's GraphRequestBatch (the Facebook Android SDK, which this app does not ship): its batch callbacks.
 */
package sdk;

import java.util.ArrayList;
import java.util.List;

public final class RequestBatch {
    public final List<RequestItem> callbacks = new ArrayList<>();
}
