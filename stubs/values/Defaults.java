/*
 * Stands in for a library default value holder.
 */
package values;

public final class Defaults {
    public static final DefaultValue VALUE = new DefaultValue();
}
