/*
 * Stand-in for the Facebook Android SDK's CallbackManager (sign-in SDK, not used by this build).
 * The sign-up and sign-in screens hand it every activity result; nothing here came from Facebook,
 * so it never claims a result.
 */
package callback;

import android.content.Intent;

public class CallbackManager {

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
