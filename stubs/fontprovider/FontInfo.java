/*
 * Stand-in for AndroidX core's FontsContractCompat.FontInfo as read here: weight and italic.
 */
package fontprovider;

public class FontInfo {
    public int weight;
    public boolean italic;
}
