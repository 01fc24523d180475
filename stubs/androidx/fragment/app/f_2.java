/*
 * Stands in for the fragment animation callback holder of DefaultSpecialEffectsController (shrunk name).
 */
package androidx.fragment.app;

public class f_2 {
    public Info c;

    public static class Info {
        public Owner a;
    }

    public static class Owner {
        public void c(f_2 info) {
        }
    }
}
