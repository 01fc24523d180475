/*
 * Stands in for the fragment SpecialEffectsController operation (shrunk name).
 */
package androidx.fragment.app;

public class n2_2 {
    public j0_2 c;
}
