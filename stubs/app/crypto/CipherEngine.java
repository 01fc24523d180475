/*
 * Stand-in for Tink's EngineWrapper for ciphers (internal): gets a cipher from a provider.
 */
package app.crypto;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.NoSuchPaddingException;

public interface CipherEngine {
    Object getCipher(String transformation, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
