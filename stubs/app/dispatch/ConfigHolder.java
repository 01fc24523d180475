/*
 * Stands in for firebase-encoders-proto's fallback encoder (ProtobufEncoder.Builder's default,
 * package-private there): it rejects any type that has no registered encoder.
 */
package app.dispatch;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ConfigHolder implements ObjectEncoder<Object> {
    public static final ConfigHolder INSTANCE = new ConfigHolder();

    @Override
    public void encode(Object value, ObjectEncoderContext context) throws EncodingException {
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
