/*
 * Holds four theme attribute id arrays as shared constants: three with one id and one with two.
 */
package app.ui2;

public abstract class ThemeAttributes {

    public static final int[] firstAttrs = {2130968979};
    public static final int[] secondAttrs = {2130969101};
    public static final int[] thirdAttrs = {2130969594};
    public static final int[] fourthAttrs = {2130968750, 2130968973};
}
