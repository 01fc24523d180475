package app.data;

import android.net.Uri;

public abstract class UriDefaults {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        // the parsed values are not kept
        Uri.parse("*");
        Uri.parse("");
    }
}
