/*
 * Loads the app's configuration once, when constructed, as a JSON object stored in private
 * SharedPreferences, and answers questions from it: whether parking coupons apply, and which
 * version URL and required-version values it holds. Each getter reads the parsed object on every
 * call and turns a missing key, null value or wrong type into a default (false or an empty string)
 * rather than an exception.
 */
package app.mall.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppConfig {

    public static AppConfig instance;
    public JSONObject config;
    public final SharedPreferences preferences;

    public AppConfig(Context context) {

        preferences = context.getSharedPreferences("configuracao_app", Context.MODE_PRIVATE);

        // Assigned before parsing so that a parse failure leaves config as an empty object instead
        // of null; every getter then falls back to its default.
        config = new JSONObject();

        try {

            config = new JSONObject(preferences.getString("config_app_objeto", ""));
        }
        catch (JSONException ignored) {
        }
    }

    /**
     * True only when estacionamento.habilitado is true, estacionamento.tipo is exactly "WPS" and
     * estacionamento.cupom is true; a missing estacionamento object makes getJSONObject throw,
     * which is caught here and yields false.
     */
    public boolean hasParkingCoupon() {

        boolean applyParking = false;

        try {

            if(!config.getJSONObject("estacionamento").isNull("habilitado")) {
                applyParking = config.getJSONObject("estacionamento").getBoolean("habilitado");
            }
        }
        catch (JSONException ignored) {
        }

        if(applyParking) {

            String parkingType = "";

            try {
                parkingType = config.getJSONObject("estacionamento").getString("tipo");
            }
            catch (JSONException exception) {
                Log.e("ConfiguracaoApp", "getTipoEstacionamento: ", exception);
            }

            // parkingType stays "" when tipo can't be read, so that case also falls through to
            // false.
            if(parkingType.equals("WPS")) {

                boolean hasParkingCoupon = false;

                try {
                    hasParkingCoupon = config.getJSONObject("estacionamento").getBoolean("cupom");
                }
                catch (JSONException exception) {
                    Log.e("ConfiguracaoApp", "temCupom: ", exception);
                }

                return hasParkingCoupon;
            }
        }

        return false;
    }

    public String getVersionUrl() {

        String versionUrl = "";

        try {

            if(!config.getJSONObject("versao").isNull("url")) {
                versionUrl = config.getJSONObject("versao").getString("url");
            }
        }
        catch (JSONException ignored) {
        }

        return versionUrl;
    }

    /**
     * getString returns obrigatoria as text even when it is stored as a JSON boolean or number;
     * the result is "" when the key or the versao object is absent.
     */
    public String getVersionRequired() {

        String versionRequired = "";

        try {

            if(!config.getJSONObject("versao").isNull("obrigatoria")) {
                versionRequired = config.getJSONObject("versao").getString("obrigatoria");
            }
        }
        catch (JSONException ignored) {
        }

        return versionRequired;
    }
}
