/*
 * Stand-in for Play services measurement's flag names (internal).
 */
package measurement;

public final class Flags {
    public static final String URL_MAX_AGE = "measurement.url_max_age";

    private Flags() {
    }
}
