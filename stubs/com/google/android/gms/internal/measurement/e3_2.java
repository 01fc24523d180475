/*
 * Stands in for Play-services measurement's Gservices observer (shrunk name): a change marks the cache for reset.
 */
package com.google.android.gms.internal.measurement;

public class e3_2 extends android.database.ContentObserver {
    public e3_2(int unused) {
        super(null);
    }

    @Override
    public void onChange(boolean selfChange) {
        f3_2.d.set(true);
    }
}
