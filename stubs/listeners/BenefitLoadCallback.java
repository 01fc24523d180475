/*
 * Stands in for CameraX video's audio source callback.
 */
package listeners;

public class BenefitLoadCallback {
}
