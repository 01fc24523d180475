/*
 * Stands in for the Play-services location service binder proxy that app.shop.BenefitLoadCallback writes geofence transactions to.
 */
package location;

/**
 * Sends one-way binder calls; unlike Play services, a null remote silently drops the call here.
 */
public class FirelogService {
    public android.os.IBinder remote;
    public String descriptor = "com.google.android.gms.location.internal.IGoogleLocationManagerService";

    public android.os.Parcel createParcel() {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    public void transactOneway(android.os.Parcel parcel, int code) {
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
