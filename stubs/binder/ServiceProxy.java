/*
 * Stands in for the Play-services base of binder proxies (interface descriptor plus a one-way transact).
 */
package binder;

public class ServiceProxy {
    public android.os.IBinder remote;
    public String descriptor = "";

    public void sendTransaction(android.os.Parcel parcel, int code) {
        try {
            if (remote != null) {
                remote.transact(code, parcel, null, android.os.IBinder.FLAG_ONEWAY);
            }
        } catch (android.os.RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            parcel.recycle();
        }
    }
}
