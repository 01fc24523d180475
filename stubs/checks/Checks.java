/*
 * Stands in for the shrinker's outlined Kotlin null checks (kotlin.jvm.internal.Intrinsics
 * checkNotNullParameter / checkNotNullExpressionValue), called here with the name first, and
 * CameraX's Preconditions.checkState (message first). checkParameter and checkValue are the same
 * two null checks under the names app.dispatch.Equality calls.
 */
package checks;

public final class Checks {
    private Checks() {
    }

    public static void checkParameterNotNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkExpressionNotNull(String expression, Object value) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkState(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }

    public static void checkParameter(String name, Object value) {
        checkParameterNotNull(name, value);
    }

    public static void checkValue(String expression, Object value) {
        checkExpressionNotNull(expression, value);
    }
}
