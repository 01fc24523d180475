/*
 * Adapts a DefaultScopeProvider to the ScopeProvider interface: every resolve call is forwarded to
 * it unchanged. The constructor also creates an ImageLoadHandler, built with the argument 7, and
 * exposes it as cache.
 */
package app.activity;

import android.app.Activity;

import image.ImageLoadHandler;

import provider.DefaultScopeProvider;
import provider.ScopeProvider;

import reactive.ValueStream;

public final class ActivityScopeProvider implements ScopeProvider {

    public final ScopeProvider delegate;
    public final ImageLoadHandler cache;

    public ActivityScopeProvider(DefaultScopeProvider factory) {
        ImageLoadHandler cache = new ImageLoadHandler(7);
        this.delegate = factory;
        this.cache = cache;
    }

    @Override
    public final ValueStream resolve(Activity activity) {
        return delegate.resolve(activity);
    }
}
