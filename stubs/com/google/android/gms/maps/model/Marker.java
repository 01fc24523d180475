/*
 * Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps). The real SDK is
 * served, but it draws through the Google Play services app on a device: with no Play services
 * on the host no GoogleMap is ever delivered. This keeps the public API the floor plan calls and
 * holds the map state (camera, markers, indoor building) in memory.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    public void showInfoWindow() {
        infoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
