/*
 * Stands in for the crypto engine factory interface (Tink-style EngineWrapper, kept by the
 * shrinker) that app/barcode/BarcodeEncoder implements: an engine for an algorithm and provider.
 */
package app.engine;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.NoSuchPaddingException;

public interface KeyComparator {
    Object getDigest(String algorithm, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
