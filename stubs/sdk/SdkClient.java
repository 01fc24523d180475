/*
 * Stand-in for the client of the Prizor/Iris promotion SDK (an outside module that is not served).
 * integradorantecipado.Integrador creates one shared client and hands it the app's settings
 * (appId, secret, campaignId, environment, user data). The stand-in keeps those settings and does
 * nothing else.
 */
package sdk;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SdkClient {
    public static SdkClient instance;

    public final Map<String, Object> settings = new HashMap<>();

    public void init(Context context, Map<String, ?> constructorMap) {
        settings.clear();
        if (constructorMap != null) {
            settings.putAll(constructorMap);
        }
    }
}
