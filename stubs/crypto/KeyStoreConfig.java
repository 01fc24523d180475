/*
 * Stands in for the Tink Android key store helper's lock.
 */
package crypto;

public final class KeyStoreConfig {
    public static final Object lock = new Object();
}
