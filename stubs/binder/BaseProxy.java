/*
 * Stand-in for Play services' binder proxy base (internal): interface descriptor and remote binder.
 */
package binder;

import android.os.IBinder;

public class BaseProxy {
    public String descriptor;
    public IBinder remote;
}
