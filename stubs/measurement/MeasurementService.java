/*
 * Stand-in for Play services measurement's service holder (internal): its logger, scheduler,
 * preferences and config.
 */
package measurement;

public class MeasurementService {
    public Logger logger = new Logger();
    public Scheduler scheduler = new Scheduler();
    public Preferences preferences = new Preferences();
    public Config config = new Config();

    public static void ensureInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void ensureNotNull(Object component) {
        ensureInitialized(component);
    }

    public boolean isDisabled() {
        return false;
    }

    public static class Config {
        /** URL_MAX_AGE defaults to one hour. */
        public long getLong(String appId, String flag) {
            return 3600000L;
        }
    }
}
