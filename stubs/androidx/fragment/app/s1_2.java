/*
 * Stands in for FragmentTransition's platform implementation holder (shrunk name).
 */
package androidx.fragment.app;

public class s1_2 {
    public static final x1_2 a = new x1_2();
}
