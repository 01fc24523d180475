/*
 * Stands in for FragmentTransitionImpl (shrunk name).
 */
package androidx.fragment.app;

public class x1_2 {
}
