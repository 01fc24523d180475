/*
 * Stands in for the custom tabs service proxy (androidx.browser's AIDL proxy, kept by the shrinker)
 * that app/barcode/BarcodeEncoder warms up; without a bound browser no session is granted.
 */
package app.customtabs;

import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

public class TabServiceProxy implements TabService {
    public boolean newSession(TabCallback callback) throws RemoteException {
        return false;
    }

    public boolean mayLaunchUrl(TabCallback callback, Uri url, Bundle extras) throws RemoteException {
        return false;
    }
}
