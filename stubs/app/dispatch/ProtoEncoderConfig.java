/*
 * Stands in for firebase-encoders-proto's ProtobufEncoder.Builder as app.dispatch.LogSinkClient
 * reads it (its encoder maps and fallback encoder are private in the library).
 */
package app.dispatch;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.config.EncoderConfig;

import java.util.HashMap;

/**
 * Unlike the library's builder, this stub offers no build() or registerFallbackEncoder(); the
 * fallback can only be replaced through its public field.
 */
public final class ProtoEncoderConfig implements EncoderConfig<ProtoEncoderConfig> {
    public final HashMap<Class<?>, ObjectEncoder<?>> objectEncoders = new HashMap<>();
    public final HashMap<Class<?>, ValueEncoder<?>> valueEncoders = new HashMap<>();
    public ConfigHolder fallbackEncoder = ConfigHolder.INSTANCE;

    @Override
    public <U> ProtoEncoderConfig registerEncoder(Class<U> type, ObjectEncoder<? super U> encoder) {
        objectEncoders.put(type, encoder);
        valueEncoders.remove(type);
        return this;
    }

    @Override
    public <U> ProtoEncoderConfig registerEncoder(Class<U> type, ValueEncoder<? super U> encoder) {
        valueEncoders.put(type, encoder);
        objectEncoders.remove(type);
        return this;
    }
}
