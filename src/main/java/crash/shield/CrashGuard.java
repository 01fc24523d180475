/*
 * Tracks which objects have hit a reported failure and, when auto logging is on, records the
 * throwable and saves it as a crash report. report only acts while the static enabled flag is set,
 * and it marks the object before the logging check, so isProtected turns true even when nothing is
 * logged. The marks sit in a weak-keyed set, so marking an object does not keep it alive.
 */
package crash.shield;

import support.ErrorLogger;

import instrument.ShieldMode;
import instrument.CrashReport;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import platform.FeatureFlags;
import platform.AppContext;

import kotlin.jvm.internal.Intrinsics;

public abstract class CrashGuard
{
    public static boolean enabled;
    public static final Set protectedObjects;
    
    static {
        // Weak keys let marked objects be collected, which removes them from the set.
        protectedObjects = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());
    }
    
    public static final boolean isProtected(final Object o) {
        Intrinsics.checkNotNullParameter(o, "o");
        return CrashGuard.protectedObjects.contains(o);
    }
    
    public static final void report(final Object o, final Throwable t) {
        Intrinsics.checkNotNullParameter(o, "o");
        // When disabled, the object is not marked either, so isProtected stays false for it.
        if (!CrashGuard.enabled) {
            return;
        }
        CrashGuard.protectedObjects.add(o);
        final AppContext instance = AppContext.INSTANCE;
        // The throwable is logged and saved only when the feature flag allows it; the mark above
        // is kept either way.
        if (FeatureFlags.isAutoLogEnabled()) {
            ErrorLogger.record(t);
            final ShieldMode mode = ShieldMode.CrashShield;
            Intrinsics.checkNotNullParameter(mode, "t");
            new CrashReport(t, mode).save();
        }
    }
}
