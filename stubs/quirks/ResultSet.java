/*
 * Stands in for a CameraX quirk set holding keys.
 */
package quirks;

public interface ResultSet {
    java.util.Collection getKeys();
}
