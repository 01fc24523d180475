/*
 * Stand-in for the Facebook Android SDK's AuthenticationToken (sign-in SDK, not used by this
 * build): holds the current token, which the screens only ever clear.
 */
package auth;

public class FacebookAuth {
    private static FacebookAuth current;

    public static void setCurrent(FacebookAuth token) {
        current = token;
    }
}
