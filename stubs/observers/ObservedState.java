/*
 * Stands in for a CameraX observed state value.
 */
package observers;

public class ObservedState {
}
