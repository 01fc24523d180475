/*
 * Stands in for the Facebook SDK's URI helper (kept by the shrinker) that app/barcode/BarcodeEncoder
 * uses: an https URI on the authority and path with the bundle's values as query parameters.
 */
package app.common;

import android.net.Uri;
import android.os.Bundle;

public final class UriUtil {
    private UriUtil() {
    }

    public static Uri buildUri(String authority, String path, Bundle parameters) {
        Uri.Builder builder = new Uri.Builder().scheme("https").authority(authority).path(path);
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                Object value = parameters.get(key);
                if (value instanceof String) {
                    builder.appendQueryParameter(key, (String) value);
                }
            }
        }
        return builder.build();
    }
}
