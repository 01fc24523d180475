/*
 * Stand-in for the shrunk AppCompat interface d1_2 that MenuNavigationHandler implements; no
 * member of it is called, so it declares none.
 */
package androidx.appcompat.widget;

public interface d1_2 {
}
