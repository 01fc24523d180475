/*
 * Stand-in for the Facebook Android SDK's ProfileManager (sign-in SDK, not used by this build):
 * holds the current profile, which the screens only ever clear.
 */
package sdk;

public class ProfileTracker {
    public static final Companion Companion = new Companion();
    private static final ProfileTracker instance = new ProfileTracker();

    public Object currentProfile;

    public void setCurrentProfile(Object profile, boolean writeToCache) {
        currentProfile = profile;
    }

    public static final class Companion {
        public ProfileTracker getInstance() {
            return instance;
        }
    }
}
