/*
 * Fetches the general app configuration for Android; the body arrives as hex text of AES/CBC
 * ciphertext followed by its IV. parseResponse decodes and decrypts the body and stores the
 * password hints and the whole configuration object in the shared AppConfig's preferences. It then
 * returns that AppConfig. The AppConfig singleton is created here on first use, so later readers
 * see the same instance and preferences.
 */
package app.request;

import android.content.Context;
import android.content.SharedPreferences;

import app.mall.model.AppConfig;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigRequest extends ShoppingRequest2 {

    @Override
    public final String getHttpMethod() {
        return "GET";
    }

    @Override
    public final String buildBody() {
        return null;
    }

    @Override
    public final String getPath() {
        return "/api/v1/conf/gerais.json?plataforma=android";
    }

    @Override
    public final Object parseResponse(final String responseBody) throws JSONException {
        final Context context = RalratroPlazaApplication.appContext;
        String responseJSON = null;
        try {
            final Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            // Each pair of hex characters becomes one byte; for example, "4a" gives (4 << 4) + 10
            // = 74, so n characters yield n/2 bytes.
            byte[] byteResponse = new byte[responseBody.length() / 2];
            for (int i = 0, len = responseBody.length(); i < len; i += 2) {
                byteResponse[i / 2] = (byte) ((Character.digit(responseBody.charAt(i), 16) << 4)
                        + Character.digit(responseBody.charAt(i + 1), 16));
            }
            // the last 16 bytes of the response are the IV
            final int base = (byteResponse.length - 16);
            // The 16 bytes taken from the end are the IV and the bytes before them are the
            // ciphertext. With NoPadding, the ciphertext length must be a multiple of the AES
            // block size, or doFinal throws.
            final byte[] iv = Arrays.copyOfRange(byteResponse, base, byteResponse.length);
            byteResponse = Arrays.copyOfRange(byteResponse, 0, base);
            final String server_api_key = context.getString(R.string.server_api_key);
            SecretKeySpec secretKey = null;
            try {
                byte[] key = null;
                try {
                    // The AES key is the 32-byte SHA-256 digest of the server_api_key string
                    // resource, encoded with the platform default charset.
                    final MessageDigest sha = MessageDigest.getInstance("SHA-256");
                    sha.update(server_api_key.getBytes());
                    key = sha.digest();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                secretKey = new SecretKeySpec(key, "RAW");
            } catch (Exception e) {
                e.printStackTrace();
            }
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
            // With NoPadding the plaintext keeps the full block length, so trim drops leading and
            // trailing characters at or below U+0020 before the text is parsed.
            responseJSON = new String(cipher.doFinal(byteResponse)).trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (AppConfig.instance == null) {
            AppConfig.instance = new AppConfig(context);
        }
        final AppConfig config = AppConfig.instance;
        final JSONObject json = new JSONObject(responseJSON);
        final SharedPreferences preferences = config.preferences;
        try {
            // A missing or null hint is stored as an empty string, overwriting the previous value;
            // the default hint and the _en hint follow the same rule.
            if (json.getJSONObject("clientes").isNull("hint_senha")) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("config_app_hint_senha", "");
                editor.apply();
            } else {
                String hint = json.getJSONObject("clientes").getString("hint_senha");
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("config_app_hint_senha", hint);
                editor.apply();
            }
            if (json.getJSONObject("clientes").isNull("hint_senha_en")) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("config_app_hint_senha_en", "");
                editor.apply();
            } else {
                String hint = json.getJSONObject("clientes").getString("hint_senha_en");
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("config_app_hint_senha_en", hint);
                editor.apply();
            }
        } catch (JSONException e) {
            // without a "clientes" section the stored hints stay as they are
        }
        // The full configuration is kept in memory and also saved as text under config_app_objeto,
        // so later reads of the preferences can get it.
        config.config = json;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("config_app_objeto", config.config.toString());
        editor.apply();
        return config;
    }

    @Override
    public final boolean isCacheable() {
        return false;
    }

    /**
     * The second argument is passed on unchanged to the base class.
     */
    public ConfigRequest(ConexaoListener listener, String token) {
        super(listener, token);
    }
}
