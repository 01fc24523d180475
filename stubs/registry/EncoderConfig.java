/*
 * Stands in for firebase-encoders' config.EncoderConfig, reduced to the one registerEncoder
 * overload the shrunk encoder registries implement (the served interface also declares the
 * ValueEncoder overload, which they dropped).
 */
package registry;

import com.google.firebase.encoders.ObjectEncoder;

public interface EncoderConfig {
    EncoderConfig registerEncoder(Class type, ObjectEncoder encoder);
}
