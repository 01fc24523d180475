package app.ui2;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.IndoorBuilding;

import br.com.ralratro.mobitsplaza.PlantaGoogleMapsActivity;

/**
 * Indoor-map events of the floor plan: when the map focuses a building after floors have arrived,
 * the building is kept and the current floor's level is activated (which draws its markers).
 */
public final class PlantaIndoorListener implements GoogleMap.OnIndoorStateChangeListener {

    public final PlantaGoogleMapsActivity activity;

    public PlantaIndoorListener(PlantaGoogleMapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndoorBuildingFocused() {
        IndoorBuilding building = activity.googleMap.getFocusedBuilding();
        if (building != null && activity.indoorBuilding == null) {
            activity.indoorBuilding = building;
            if (activity.floors != null && activity.floors.size() != 0) {
                activity.activateIndoorLevel();
            }
        }
    }

    @Override
    public void onIndoorLevelActivated(IndoorBuilding building) {
    }
}
