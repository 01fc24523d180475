/*
 * Stands in for the Play-services parcel helper that writes a binder.
 */
package binder;

public final class ParcelWriter {
    public static void writeBinder(android.os.Parcel parcel, android.os.IBinder binder) {
        parcel.writeStrongBinder(binder);
    }
}
