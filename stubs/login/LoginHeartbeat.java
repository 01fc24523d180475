/*
 * Stands in for the Facebook SDK's login heartbeat logger (the Facebook Android SDK, which this app does not ship).
 */
package login;

import appevents.CreatorFactory;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class LoginHeartbeat {
    public static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

    public final CreatorFactory logger;

    public LoginHeartbeat(CreatorFactory logger) {
        this.logger = logger;
    }
}
