/*
 * Stand-in for the Facebook Android SDK's LoginManager (sign-in SDK, not used by this build).
 * It keeps the registered callback and the SDK's login preferences; it has no Facebook app to talk
 * to, so a login request signs nobody in and the callback is never called.
 */
package login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;

import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import callback.CallbackManager;

public class LoginManager {
    private static LoginManager instance;

    public final SharedPreferences preferences;
    public CallbackManager callbackManager;
    public Object callback;

    private LoginManager(Context context) {
        preferences = context.getSharedPreferences("com.facebook.loginManager", Context.MODE_PRIVATE);
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager(RalratroPlazaApplication.appContext);
        }
        return instance;
    }

    public void registerCallback(CallbackManager manager, Object loginCallback) {
        callbackManager = manager;
        callback = loginCallback;
    }

    public void logInWithPermissions(Activity activity, Collection<String> permissions) {
    }
}
