/*
 * Immutable menu item holding a label, two icon resource ids (MenuAdapter treats 0 as no icon) and
 * a target screen class.
 */
package app.utils;

/** Single menu item. */
public final class MenuEntry {

    public final String label;
    public final int iconRes;
    public final int dropdownIconRes;
    public final Class<?> screenClass;

    public MenuEntry(String label, int iconRes, int dropdownIconRes, Class<?> screenClass) {
        this.label = label;
        this.iconRes = iconRes;
        this.dropdownIconRes = dropdownIconRes;
        this.screenClass = screenClass;
    }

    /**
     * Equality ignores the label and icons and compares only the simple names of the screen
     * classes. Classes with the same simple name in different packages are therefore equal, and
     * two null classes are equal too.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Class<?> other = ((MenuEntry) obj).screenClass;
        if (screenClass == null) {
            if (other != null) {
                return false;
            }
        } else if (other == null || !screenClass.getSimpleName().equals(other.getSimpleName())) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Matches equals: it hashes the same simple name, and gives 31 when the class is null.
        return 31 + ((screenClass == null) ? 0 : screenClass.getSimpleName().hashCode());
    }
}
