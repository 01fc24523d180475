/*
 * Stand-in for Crashlytics' settings provider passed with a crash (internal).
 */
package app.reports;

public class CrashContext {
}
