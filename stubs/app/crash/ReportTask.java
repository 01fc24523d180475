/*
 * Stand-in for Crashlytics' crash-report job (internal); the host writes no report.
 */
package app.crash;

import java.util.concurrent.Callable;

import app.reports.CrashContext;

public class ReportTask implements Callable {
    public ReportTask(CrashHandler handler, long time, Throwable error, Thread thread, CrashContext context) {
    }

    @Override
    public Object call() {
        return null;
    }
}
