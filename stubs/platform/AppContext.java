/*
 * Stands in for the Facebook SDK's SDK-state singleton (FacebookSdk) that the crash shield reads
 * before it logs; this app does not ship that SDK.
 */
package platform;

public final class AppContext {
    public static final AppContext INSTANCE = new AppContext();

    private AppContext() {
    }
}
