/*
 * Immutable pair of a label string and a value string, fixed at construction.
 */
package app.mall.model;

public final class NamedValue
{
    public final String label;
    public final String value;

    public NamedValue(String label, String value)
    {
        this.label = label;
        this.value = value;
    }
}
