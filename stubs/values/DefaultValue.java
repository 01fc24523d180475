/*
 * Stands in for a library default value.
 */
package values;

public class DefaultValue {
}
