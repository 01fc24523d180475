/*
 * Stands in for the Play-services geofencing request written into a parcel.
 */
package geo;

public class ApiClientHandle {
}
