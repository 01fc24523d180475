/*
 * Stand-in for Tink's EngineFactory policy (internal): a cipher for a transformation.
 */
package app.crypto;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

public interface CipherFactory {
    Object getCipherInstance(String transformation) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
