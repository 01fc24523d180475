/*
 * Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps). The real SDK is
 * served, but it draws through the Google Play services app on a device: with no Play services
 * on the host no GoogleMap is ever delivered. This keeps the public API the floor plan calls and
 * holds the map state (camera, markers, indoor building) in memory.
 */
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
