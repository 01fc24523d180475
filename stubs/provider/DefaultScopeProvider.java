/*
 * Stands in for the library's default ScopeProvider that app/activity/ActivityScopeProvider wraps
 * (shrunk, not identified): it gives each activity a stream of no values.
 */
package provider;

import android.app.Activity;

import reactive.ValueStream;

public class DefaultScopeProvider implements ScopeProvider {
    @Override
    public ValueStream resolve(Activity activity) {
        return new ValueStream();
    }
}
