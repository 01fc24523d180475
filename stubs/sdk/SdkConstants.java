/*
 * Stand-in for the Facebook Android SDK's Profile class constants (sign-in SDK, not used by this
 * build).
 */
package sdk;

public class SdkConstants {
    public static final String TAG = "Profile";
}
