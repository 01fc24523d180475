/*
 * Stands in for a library bound value printed by Bounds.toString.
 */
package graphics;

public class BoundsValue {
}
