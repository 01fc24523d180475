/*
 * Stands in for the Facebook SDK's LoginResult: what a successful login hands to the app's login
 * callback (androidx.recyclerview.widget.MultiRoleListener modes 0 and 2), the new access token.
 */
package login;

import sdk.SdkInfo;

public final class LoginResult {
    public final SdkInfo accessToken;

    public LoginResult(SdkInfo accessToken) {
        this.accessToken = accessToken;
    }
}
