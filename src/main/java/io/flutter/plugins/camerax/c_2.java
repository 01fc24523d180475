package io.flutter.plugins.camerax;

import android.content.Context;
import android.os.Bundle;

/**
 * Snippets that the shrinker outlined from the app's code: string building and the analytics
 * bundle's label taken from a string resource.
 */
public final class c_2 {

    private c_2() {
    }

    public static String e(Object value, StringBuilder builder, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String h(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String i(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** Puts the string resource's text into the bundle under the key. */
    public static void q(Context context, int resId, Bundle bundle, String key) {
        bundle.putString(key, context.getString(resId));
    }
}
