/*
 * Stands in for Firebase components' OptionalProvider: a provider that is set once, with the
 * handler waiting for it.
 */
package components;

import providers.ProviderRef;
import providers.Resolver;

public final class ProviderHolder {
    public static final ProviderRef EMPTY_PROVIDER = () -> null;

    public volatile ProviderRef provider = EMPTY_PROVIDER;
    public Resolver pendingHandler;

    public ProviderHolder(Resolver pendingHandler) {
        this.pendingHandler = pendingHandler;
    }
}
