/*
 * Stand-in for the Facebook Android SDK's AccessToken (sign-in SDK, not used by this build).
 */
package sdk;

import java.util.Date;

public class SdkInfo {
    public static final Date DEFAULT_DATE = new Date(Long.MAX_VALUE);
}
