/*
 * Fills a caller-supplied configuration map according to the build_type string resource, then
 * creates and initializes one shared SdkClient if none exists yet. In the DEBUG build, iniciarIris
 * writes the PRODUCTION environment plus app id, secret and campaign id, and iniciarPrizor writes
 * STAGE plus app id and secret. In any other build, both write only PRODUCTION. Whichever method
 * runs first while SdkClient.instance is null builds the client; later calls still update the map
 * but start nothing.
 */
package br.com.ralratro.mobitsplaza.integradorantecipado;

import android.content.Context;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.HashMap;
import java.util.Map;

import sdk.EnvironmentType;
import sdk.SdkClient;

public class Integrador {
    private static final String BUILD_TYPE_DEBUG = "DEBUG";

    /**
     * Any build type other than exactly "DEBUG", including a different case, takes the else branch
     * and gets only the environment entry.
     */
    public static void iniciarIris(Context context, Map<String, Object> constructorMap) {
        if (context.getString(R.string.build_type).equals(Integrador.BUILD_TYPE_DEBUG)) {
            constructorMap.put("environment", EnvironmentType.PRODUCTION.toString());
            constructorMap.put("appId", context.getString(R.string.app_iris_id));
            constructorMap.put("secret", context.getString(R.string.secret_iris));
            constructorMap.put("campaignId", context.getString(R.string.campaign_id));

        } else {
            constructorMap.put("environment", EnvironmentType.PRODUCTION.toString());
        }
        if (SdkClient.instance == null) {
            if (constructorMap == null) {
                constructorMap = new HashMap<>();
            }
            // Only this path flags the map as Iris, so the client reads it only when iniciarIris
            // is the first to initialize.
            constructorMap.put("isIrisSDK", "true");
            SdkClient constructor = new SdkClient();
            // The static field is assigned before init runs, so code reached during init already
            // sees a non-null instance.
            SdkClient.instance = constructor;
            constructor.init(context, constructorMap);
        }

    }

    public static void iniciarPrizor(Context context, Map<String, Object> constructorMap) {
        if (context.getString(R.string.build_type).equals(Integrador.BUILD_TYPE_DEBUG)) {
            constructorMap.put("environment", EnvironmentType.STAGE.toString());
           constructorMap.put("appId", context.getString(R.string.app_id));
            constructorMap.put("secret", context.getString(R.string.secret));

        } else {
            constructorMap.put("environment", EnvironmentType.PRODUCTION.toString());
        }
        if (SdkClient.instance == null) {
            if (constructorMap == null) {
                constructorMap = new HashMap<>();
            }
            SdkClient constructor = new SdkClient();
            SdkClient.instance = constructor;
            constructor.init(context, constructorMap);
        }
    }
}
