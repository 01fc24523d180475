/*
 * Stands in for Kotlin stdlib's ReflectThrowable (package-private there): Throwable.addSuppressed
 * looked up by reflection, or null where it is missing.
 */
package app.reflection;

import java.lang.reflect.Method;

public final class SuppressedMethodHolder {
    public static final Method method = find();

    private SuppressedMethodHolder() {
    }

    private static Method find() {
        try {
            return Throwable.class.getMethod("addSuppressed", Throwable.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
