/*
 * Stands in for the fragment transition info of DefaultSpecialEffectsController (shrunk name).
 */
package androidx.fragment.app;

public class p_2 {
    public boolean o;
    public data.MessageData n;
}
