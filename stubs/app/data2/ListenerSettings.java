/*
 * Stands in for the settings an outside library's event chain is built from
 * (app.data2.CompositeListener); only the enabled switch is read.
 */
package app.data2;

public class ListenerSettings {
    public boolean enabled;
}
