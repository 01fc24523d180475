/*
 * Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps). The real SDK is
 * served, but it draws through the Google Play services app on a device: with no Play services
 * on the host no GoogleMap is ever delivered. This keeps the public API the floor plan calls and
 * holds the map state (camera, markers, indoor building) in memory.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.List;

public final class IndoorBuilding {
    private final List<IndoorLevel> levels;
    private int activeLevelIndex;
    /** the map that focuses this building; set by the stand-in GoogleMap */
    public GoogleMap map;

    /** Stand-in only: the SDK builds buildings from its own indoor map data. */
    public IndoorBuilding(List<IndoorLevel> levels, int defaultLevelIndex) {
        this.levels = new ArrayList<>(levels);
        this.activeLevelIndex = defaultLevelIndex;
        for (IndoorLevel level : this.levels) {
            level.building = this;
        }
    }

    public List<IndoorLevel> getLevels() {
        return new ArrayList<>(levels);
    }

    public int getActiveLevelIndex() {
        return activeLevelIndex;
    }

    void activate(IndoorLevel level) {
        activeLevelIndex = levels.indexOf(level);
        if (map != null) {
            map.levelActivated(this);
        }
    }
}
