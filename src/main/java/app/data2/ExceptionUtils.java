/*
 * Static helpers for attaching suppressed exceptions across SDK levels, cancelling a Job,
 * registering completion handlers with masked defaults, comparing characters with optional case
 * folding, testing for blank characters and turning a stack trace into text.
 */
package app.data2;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;

import checks.Checks;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import app.reflection.SuppressedMethodHolder;
import app.version.SdkVersion;

public abstract class ExceptionUtils {
    public static final void addSuppressedSafely(Throwable th, Throwable exception) {
        try {
            Checks.checkParameterNotNull("<this>", th);
            Checks.checkParameterNotNull("exception", exception);
            // Attaching a throwable to itself is skipped, since Throwable.addSuppressed rejects
            // self-suppression with an IllegalArgumentException.
            if (th != exception) {
                Integer num = SdkVersion.version;
                // A known version below 19 takes the reflective path, so 18 uses the held Method.
                // A null version or one of 19 or more calls addSuppressed directly.
                if (!(num == null || num.intValue() >= 19)) {
                    Method method = SuppressedMethodHolder.method;
                    if (method != null) {
                        method.invoke(th, exception);
                        return;
                    }
                    // With no held Method on an old version, the exception is silently not
                    // attached.
                    return;
                }
                th.addSuppressed(exception);
            }
        } catch (Throwable thrown) {
            // Anything thrown here, including null-check failures and reflection errors from
            // invoke, propagates unchanged without being declared.
            throw rethrow(thrown);
        }
    }

    /**
     * Looks the method up anew on each call, and any Exception from lookup or invocation is
     * swallowed, so a failure leaves th unchanged.
     */
    public static void addSuppressedReflective(Throwable th, Throwable exception) {
        try {
            Throwable.class.getDeclaredMethod("addSuppressed", new Class[]{Throwable.class}).invoke(th, new Object[]{exception});
        } catch (Exception unused) {
        }
    }

    public static void resetCall(Job call) {
        call.cancel(null);
    }

    /**
     * Only the upper end 36 of the range 2..36 is compared with radix 10. When it fails, the
     * message prints that range.
     */
    public static final void checkRadixRange() {
        if (!(10 <= new IntRange(2, 36).getLast())) {
            throw new IllegalArgumentException("radix 10 was not in valid range " + new IntRange(2, 36));
        }
    }

    /**
     * When z is false, only identical characters match; when true, case is folded as below.
     */
    public static final boolean charsEqualIgnoreCase(char c, char c2, boolean z) {
        if (c == c2) {
            return true;
        }
        if (!z) {
            return false;
        }
        char upperCase = Character.toUpperCase(c);
        char upperCase2 = Character.toUpperCase(c2);
        // Lowercasing the uppercase forms as a second test catches characters whose uppercase
        // forms differ but whose lowercase forms agree. Example: 'a' and 'A' both uppercase to 'A'
        // and match at once.
        if (upperCase != upperCase2 && Character.toLowerCase(upperCase) != Character.toLowerCase(upperCase2)) {
            return false;
        }
        return true;
    }

    /**
     * The mask i follows a defaults convention: bit 1 replaces z with false, and secondFlag is
     * true exactly when bit 2 is set. Example: i=3 gives (false, true); i=0 gives (z, false).
     */
    public static DisposableHandle invokeWithDefaults(Job abstractCall, boolean z, Function1 callOptions, int i) {
        boolean firstFlag = (i & 1) != 0 ? false : z;
        boolean secondFlag = (i & 2) != 0;
        return abstractCall.invokeOnCompletion(firstFlag, secondFlag, callOptions);
    }

    public static final String stackTraceToString(Exception exc) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        exc.printStackTrace(printWriter);
        // Flushing pushes any buffered output into the StringWriter before its text is read.
        printWriter.flush();
        String stringWriter2 = stringWriter.toString();
        Checks.checkExpressionNotNull("toString(...)", stringWriter2);
        return stringWriter2;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as is. The
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) exception;
    }

    /**
     * Combining both tests also accepts non-breaking spaces, which Character.isWhitespace
     * excludes.
     */
    public static final boolean isWhitespaceOrSpace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }
}
