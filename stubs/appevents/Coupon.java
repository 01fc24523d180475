/*
 * Stands in for the Facebook SDK's AppEventStore (the Facebook Android SDK, which this app does not ship); nothing is written to disk.
 */
package appevents;

public final class Coupon {
    private Coupon() {
    }

    public static void persist(AccessTokenAppId key, Store events) {
    }
}
