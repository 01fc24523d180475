/*
 * Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps). The real SDK is
 * served, but it draws through the Google Play services app on a device: with no Play services
 * on the host no GoogleMap is ever delivered. This keeps the public API the floor plan calls and
 * holds the map state (camera, markers, indoor building) in memory.
 */
package com.google.android.gms.maps.model;

public final class IndoorLevel {
    private final String name;
    private final String shortName;
    IndoorBuilding building;

    /** Stand-in only: the SDK builds levels from its own indoor map data. */
    public IndoorLevel(String name, String shortName) {
        this.name = name;
        this.shortName = shortName;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public void activate() {
        if (building != null) {
            building.activate(this);
        }
    }
}
