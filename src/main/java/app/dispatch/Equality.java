/*
 * Static helpers for WorkManager enqueue checks, completed-future handling, device feature
 * detection and byte escaping. The enqueue check walks a continuation graph and counts new work
 * that has content URI triggers. Only when that count is nonzero does it query the workspec table
 * and compare the total against the configured limit. Feature answers from PackageManager are
 * stored in static Boolean fields on the first call and reused for as long as the class stays
 * loaded.
 */
package app.dispatch;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;

import androidx.work.impl.WorkDatabase;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p0_2;

import app.collections.ArrayCollection;
import androidx.work.impl.WorkContinuationImpl;
import androidx.room.util.DBUtil;
import session.SessionCache;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RoomDatabase;
import com.google.common.util.concurrent.Futures;
import com.google.common.base.Strings;
import checks.Checks;
import kotlin.collections.CollectionsKt;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.FutureCallback;
import androidx.work.WorkRequest;
import androidx.work.Configuration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract class Equality {
    public static SessionCache sessionCache;
    /**
     * Stays null until isWatchOrCnGoogle first runs and fills it from PackageManager.
     */
    public static Boolean isWatch;
    public static Boolean isCnGoogle;
    public static Boolean deviceFeatureFlag;
    public static Boolean systemFeatureFlag;

    /**
     * Guava's Futures.addCallback runs callback on executor once future completes, with either its
     * value or its failure.
     */
    public static void addListener(ListenableFuture future, FutureCallback callback, Executor executor) {
        Futures.addCallback(future, callback, executor);
    }

    /**
     * Throws IllegalArgumentException when already enqueued triggered work plus the triggered work
     * in this continuation and all its ancestors exceeds config's limit. A parent reachable along
     * two paths is visited and counted twice, because visited continuations are not tracked.
     */
    public static final void enforceContentUriWorkerLimit(WorkDatabase workDatabase, Configuration config, WorkContinuationImpl workContinuation) {
        Checks.checkParameter("configuration", config);
        Checks.checkParameter("continuation", workContinuation);
        WorkContinuationImpl[] continuations = {workContinuation};
        // pending is used as a stack, seeded with the single given continuation.
        ArrayList pending = new ArrayList<>(new ArrayCollection(continuations, true));
        int enqueuedCount = 0;
        int t3 = 0;
        while (!pending.isEmpty()) {
            if (pending.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            // Depth-first step: pop the last entry, push its parents, then count its own work.
            WorkContinuationImpl current = (WorkContinuationImpl) pending.remove(CollectionsKt.getLastIndex(pending));
            List<WorkContinuationImpl> parents = current.getParents();
            if (parents != null) {
                pending.addAll(parents);
            }
            List workList = current.getWork();
            Checks.checkValue("current.work", workList);
            Iterable iterable = (Iterable) workList;
            int tempCount;
            // An empty work list counts as zero without iterating.
            if (iterable instanceof Collection && ((Collection) iterable).isEmpty()) {
                tempCount = 0;
            } else {
                tempCount = 0;
                for (WorkRequest workSpec : (Iterable<WorkRequest>) iterable) {
                    // The increment runs only for requests whose constraints have content URI
                    // triggers. The < 0 test throws if the int count wraps past Integer.MAX_VALUE.
                    if (workSpec.getWorkSpec().constraints.hasContentUriTriggers() && ++tempCount < 0) {
                        throw new ArithmeticException("Count overflow has happened.");
                    }
                }
            }
            // Example: a continuation with 2 triggered requests and a parent with 1 gives t3 = 3.
            t3 += tempCount;
        }
        // Nothing new is triggered, so the database is never queried.
        if(t3 == 0) {
            return;
        }
        // Counts stored rows that have a nonempty content_uri_triggers column and a state other
        // than 2, 3 or 5.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)", 0);
        RoomDatabase db = workDatabase;
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false);
        try {
            // With no row, enqueuedCount stays 0.
            if (cursor.moveToFirst()) {
                enqueuedCount = cursor.getInt(0);
            }
        } finally {
            // The cursor is closed and the query released even if reading throws.
            cursor.close();
            query.release();
        }
        int limit = config.getContentUriTriggerWorkersLimit();
        // Example: with limit 8 and 6 already enqueued, t3 = 3 gives 9 and throws, while t3 = 2
        // gives 8 and passes.
        if (enqueuedCount + t3 > limit) {
            throw new IllegalArgumentException(io.flutter.plugins.camerax.c_2.h(new StringBuilder("Too many workers with contentUriTriggers are enqueued:\ncontentUriTrigger workers limit: ")
                    .append(limit).append(";\nalready enqueued count: ").append(enqueuedCount)
                    .append(";\ncurrent enqueue operation count: "), t3,
                    ".\nTo address this issue you can: \n1. enqueue less workers or batch some of workers with content uri triggers together;\n2. increase limit via Configuration.Builder.setContentUriTriggerWorkersLimit;\nPlease beware that workers with content uri triggers immediately occupy slots in JobScheduler so no updates to content uris are missed."));
        }
    }

    /**
     * Returns true for the same reference, including two nulls. Returns false when only a is null.
     * Otherwise returns a.equals(b).
     */
    public static boolean objectsEqual(Object a, Object b) {
        return (a==b)?true:((a!=null)?a.equals(b):false);
    }

    /**
     * future must already be done, or IllegalStateException is thrown. Interrupts during get are
     * absorbed and the call is retried, and the interrupt flag is restored before returning or
     * throwing.
     */
    public static Object getUninterruptibly(Future future) {
        boolean curr = false;
        if (!future.isDone()) {
            throw new IllegalStateException(Strings.lenientFormat("Future was expected to be done: %s", future));
        }
        while (true) {
            try {
                Object result= future.get();
                if (curr) {
                    Thread.currentThread().interrupt();
                }
                return result;
            }
            catch (InterruptedException ex) {
                // Remember the interrupt and loop, since get on a done future returns without
                // waiting.
                curr= true;
                continue;
            }
            catch (Throwable t) {
                if (curr) {
                    Thread.currentThread().interrupt();
                }
                // Rethrows whatever get threw, such as ExecutionException or
                // CancellationException, without wrapping it.
                throw sneakyThrow(t);
            }
        }
    }

    /**
     * Returns true only when the cn.google feature is present and the API level is 30 or higher.
     * For example, cn.google on API 29 gives false.
     */
    public static boolean isWatchOrCnGoogle(Context context) {
        PackageManager packageManager= context.getPackageManager();
        if (Equality.isWatch == null) {
            Equality.isWatch= packageManager.hasSystemFeature("android.hardware.type.watch");
        }
        // The watch feature is only cached; the result depends on cn.google alone.
        Equality.isWatch.booleanValue();
        if (Equality.isCnGoogle == null) {
            Equality.isCnGoogle= context.getPackageManager().hasSystemFeature("cn.google");
        }
        return Equality.isCnGoogle && Build.VERSION.SDK_INT >= 30;
    }

    /**
     * Quote, apostrophe and backslash (34, 39, 92) get a backslash escape. Values 7 to 13 use
     * letter escapes, printable 32 to 126 pass through, and any other value becomes a backslash
     * plus three octal digits.
     */
    public static String escapeBytes(p0_2 bytes) {
        final StringBuilder sb = new StringBuilder(bytes.m());
        for (int i = 0; i < bytes.m(); ++i) {
            final byte value = bytes.d(i);
            if (value != 34) {
                if (value != 39) {
                    if (value != 92) {
                        switch (value) {
                            default: {
                                if (value >= 32 && value <= 126) {
                                    sb.append((char)value);
                                    break;
                                }
                                sb.append('\\');
                                // The masks keep negative bytes in range. Byte -128 (0xFFFFFF80 as
                                // an int) gives digits 2, 0, 0, producing \200, and 127 gives
                                // \177.
                                sb.append((char)((value >>> 6 & 0x3) + 48));
                                sb.append((char)((value >>> 3 & 0x7) + 48));
                                sb.append((char)((value & 0x7) + 48));
                                break;
                            }
                            case 7: {
                                sb.append("\\a");
                                break;
                            }
                            case 8: {
                                sb.append("\\b");
                                break;
                            }
                            case 9: {
                                sb.append("\\t");
                                break;
                            }
                            case 10: {
                                sb.append("\\n");
                                break;
                            }
                            case 11: {
                                sb.append("\\v");
                                break;
                            }
                            case 12: {
                                sb.append("\\f");
                                break;
                            }
                            case 13: {
                                sb.append("\\r");
                                break;
                            }
                        }
                    }
                    else {
                        sb.append("\\\\");
                    }
                }
                else {
                    sb.append("\\'");
                }
            }
            else {
                sb.append("\\\"");
            }
        }
        return sb.toString();
    }

    /**
     * The unchecked generic cast lets a checked Throwable escape without a throws clause. The
     * method never returns, so callers write throw sneakyThrow(t) to keep the caller type-correct.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
