/*
 * Stands in for Kotlin stdlib's ReflectSdkVersion (package-private there): the Android SDK level
 * its platform implementations check.
 */
package app.version;

import android.os.Build;

public final class SdkVersion {
    public static final Integer version = Build.VERSION.SDK_INT;

    private SdkVersion() {
    }
}
