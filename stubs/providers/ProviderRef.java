/*
 * Stands in for Firebase components' Provider (a lazily resolved value).
 */
package providers;

public interface ProviderRef {
    Object get();
}
