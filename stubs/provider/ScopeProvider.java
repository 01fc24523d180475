/*
 * Stands in for the per-activity provider interface of the window-layout/scope library helper that
 * app/activity/ActivityScopeProvider implements (shrunk, not identified).
 */
package provider;

import android.app.Activity;

import reactive.ValueStream;

public interface ScopeProvider {
    ValueStream resolve(Activity activity);
}
