/*
 * Handles permission dialog buttons on SplashActivity. Action 1 requests runtime permissions that
 * depend on the device's API level. Action 0 and any other action skip the request and call
 * checkPlayServicesAndPush, then openHomeWithDynamicLink.
 */
package app.ui2;

import android.content.DialogInterface;
import android.os.Build;

import br.com.ralratro.mobitsplaza.SplashActivity;

public final class SplashPermissionListener implements DialogInterface.OnClickListener {
    public final SplashActivity activity;
    public final int action;

    public SplashPermissionListener(SplashActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int action = this.action;
        SplashActivity splashActivity = this.activity;
        switch (action) {
            case 0:
                int codeOnAccept = SplashActivity.DEFAULT_CODE;
                splashActivity.checkPlayServicesAndPush();
                splashActivity.openHomeWithDynamicLink();
                return;
            case 1:
                int codeOnPermission = SplashActivity.DEFAULT_CODE;
                int sdkVersion = Build.VERSION.SDK_INT;
                // On API 33 and up, notifications are requested first, with code 3. Once that
                // permission is granted (checkSelfPermission returns 0, PERMISSION_GRANTED), a
                // later press requests fine and coarse location with code 1.
                if (sdkVersion >= 33) {
                    splashActivity.getClass();
                    if (androidx.core.content.ContextCompat.checkSelfPermission(splashActivity, "android.permission.POST_NOTIFICATIONS") == 0) {
                        splashActivity.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 1);
                        return;
                    } else {
                        splashActivity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, 3);
                        return;
                    }
                } else if (sdkVersion >= 31) {
                    splashActivity.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 1);
                    return;
                } else if (sdkVersion == 29) {
                    splashActivity.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION"}, 2);
                    return;
                } else {
                    splashActivity.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1);
                    return;
                }
            default:
                int codeOnDismiss = SplashActivity.DEFAULT_CODE;
                splashActivity.checkPlayServicesAndPush();
                splashActivity.openHomeWithDynamicLink();
                return;
        }
    }
}
