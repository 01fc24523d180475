/*
 * Stands in for the Firelog configuration holder.
 */
package app.menu;

public class ConfigHolder {
}
