/*
 * Stands in for Firebase components' Deferred handler, run once a provider is available.
 */
package providers;

public interface Resolver {
    void handle(ProviderRef provider);
}
