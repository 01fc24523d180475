/*
 * Stand-in for Tink's cipher EngineFactory instance (internal).
 */
package app.crypto;

public final class CipherRegistry {
    public static final CipherRegistry instance = new CipherRegistry();

    private CipherRegistry() {
    }
}
