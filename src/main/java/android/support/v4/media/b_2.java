package android.support.v4.media;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Snippets that the shrinker outlined from many call sites: string building, JSON lookups, form
 * parameters, and the property maps of the encoders' field descriptors.
 */
public final class b_2 {

    private b_2() {
    }

    /** A field descriptor's property map: the annotation under its type. */
    public static HashMap<Class<?>, Object> m(Class<?> annotationType, Object annotation) {
        HashMap<Class<?>, Object> properties = new HashMap<>();
        properties.put(annotationType, annotation);
        return properties;
    }

    public static HashMap<Class<?>, Object> n(Class<?> annotationType, Object annotation) {
        return m(annotationType, annotation);
    }

    public static HashMap<Class<?>, Object> o(Class<?> annotationType, Object annotation) {
        return m(annotationType, annotation);
    }

    /** Freezes a property map built by m, n or o. */
    public static Map<Class<?>, Object> x(Map<Class<?>, Object> properties) {
        return Collections.unmodifiableMap(new HashMap<>(properties));
    }

    /** What is left of a cast to a type the shrinker removed. */
    public static Object t(Object value) {
        return value;
    }

    public static String h(String first, int a, String second, int b) {
        return first + a + second + b;
    }

    public static String j(String first, String second) {
        return first + second;
    }

    public static StringBuilder k(String start) {
        return new StringBuilder(start);
    }

    public static JSONObject p(String json, String key) throws JSONException {
        return new JSONObject(json).getJSONObject(key);
    }

    /** Appends key=value (URL-encoded) and then the separator. */
    public static void v(String key, String value, StringBuilder builder, String separator)
            throws UnsupportedEncodingException {
        builder.append(key).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8"))
                .append(separator);
    }

    /** Fails a future's completer with the given message (e.g. "Camera is not active."). */
    public static void u(String message, androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        completer.setException(new IllegalStateException(message));
    }
}
