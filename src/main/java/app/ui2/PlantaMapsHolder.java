/*
 * Holds a reference to a PlantaGoogleMapsActivity and adds no behavior of its own.
 */
package app.ui2;

import br.com.ralratro.mobitsplaza.PlantaGoogleMapsActivity;

public final class PlantaMapsHolder
{
  public final PlantaGoogleMapsActivity activity;

  public PlantaMapsHolder(PlantaGoogleMapsActivity activity)
  {
    this.activity = activity;
  }
}
