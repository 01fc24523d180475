/*
 * Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps). The real SDK is
 * served, but it draws through the Google Play services app on a device: with no Play services
 * on the host no GoogleMap is ever delivered. This keeps the public API the floor plan calls and
 * holds the map state (camera, markers, indoor building) in memory.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.IndoorBuilding;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnIndoorStateChangeListener {
        void onIndoorBuildingFocused();

        void onIndoorLevelActivated(IndoorBuilding building);
    }

    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(null, 18f, 0f, 0f);
    private IndoorBuilding focusedBuilding;
    private OnIndoorStateChangeListener indoorListener;
    private boolean myLocationEnabled;

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public final void clear() {
        markers.clear();
    }

    public final void moveCamera(CameraUpdate update) {
        cameraPosition = new CameraPosition(update.target, cameraPosition.zoom, cameraPosition.tilt, cameraPosition.bearing);
    }

    public final CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public final void setOnIndoorStateChangeListener(OnIndoorStateChangeListener listener) {
        indoorListener = listener;
    }

    public IndoorBuilding getFocusedBuilding() {
        return focusedBuilding;
    }

    /** Stand-in only: what the SDK does when the camera comes over a building with indoor maps. */
    public final void focusBuilding(IndoorBuilding building) {
        focusedBuilding = building;
        building.map = this;
        if (indoorListener != null) {
            indoorListener.onIndoorBuildingFocused();
        }
    }

    /** Stand-in only: the markers on the map now. */
    public final List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** Stand-in only: told by IndoorBuilding when one of its levels is activated. */
    public final void levelActivated(IndoorBuilding building) {
        if (indoorListener != null) {
            indoorListener.onIndoorLevelActivated(building);
        }
    }
}
