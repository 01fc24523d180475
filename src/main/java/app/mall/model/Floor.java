/*
 * Holds one floor parsed from a JSON object: "nome" and "id" are required, "ordem" is optional,
 * and an optional "google_maps" block supplies the map id, the default flag, a center point and
 * the corner bounds. Identity is floorId alone. Store keeps these in its floors list and parcels
 * them through Java serialization.
 */
package app.mall.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java serialization is how Store.writeToParcel stores the floors list, so every field here,
 * including both raw lists, must stay serializable.
 */
public final class Floor implements Serializable {

	public int order;
	public String name;
	public int floorId;
	public boolean isDefault;
	public String mapId;
	public float centerLatitude;
	public float centerLongitude;
	public float neLatitude;
	public float neLongitude;
	public float swLatitude;
	public float swLongitude;
	public ArrayList items;
	public ArrayList markers;

	/**
	 * Only items is created here, so markers stays null on this path; the JSON constructor creates
	 * both lists.
	 */
	public Floor() {
		this.items = new ArrayList();
	}

	public Floor(JSONObject pav) throws JSONException {
		this.name = pav.getString("nome");
		this.floorId = pav.getInt("id");

		// When "ordem" is absent or null, order keeps its default of 0.
		if (!pav.isNull("ordem"))
			this.order = pav.getInt("ordem");

		// Without "google_maps", mapId stays null, isDefault false and all six coordinates 0.
		if (!pav.isNull("google_maps")) {

			JSONObject google_maps = pav.getJSONObject("google_maps");

			this.mapId = google_maps.getString("id");
			// required key; its value is not kept
			google_maps.getString("planta_id");
			this.isDefault = google_maps.getBoolean("padrao");
			// Each coordinate is read as a double and narrowed to float, which keeps about seven
			// significant digits.
			this.centerLongitude = (float) google_maps.getJSONObject("centro")
					.getDouble("longitude");
			this.centerLatitude = (float) google_maps.getJSONObject("centro")
					.getDouble("latitude");
			this.neLongitude = (float) google_maps.getJSONObject("limites")
					.getDouble("ne_longitude");
			this.swLatitude = (float) google_maps.getJSONObject("limites")
					.getDouble("sw_latitude");
			this.neLatitude = (float) google_maps.getJSONObject("limites")
					.getDouble("ne_latitude");
			this.swLongitude = (float) google_maps.getJSONObject("limites")
					.getDouble("sw_longitude");
		}

		this.items = new ArrayList();
		this.markers = new ArrayList();
	}

	@Override
	public final int hashCode() {
		// floorId is the only field equals compares, so returning it keeps equal floors in the
		// same hash bucket.
		return this.floorId;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Floor other = (Floor) obj;
		if (this.floorId != other.floorId)
			return false;
		return true;
	}
}
