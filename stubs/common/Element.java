/*
 * Stands in for a Play-services feature entry (name and version).
 */
package common;

public class Element {
    public String name;
    public long version;

    public long getValue() {
        return version;
    }
}
