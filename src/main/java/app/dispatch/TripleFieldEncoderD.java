package app.dispatch;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

/**
 * Singleton registrar, shared through INSTANCE, for a type with three fields tagged 1 to 3, all
 * using EncodingStrategy.DEFAULT.
 */
public final class TripleFieldEncoderD implements ObjectEncoder {
    public static final TripleFieldEncoderD INSTANCE = new TripleFieldEncoderD();

    // Builds the tagged field descriptors; the results are not kept.
    static {
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.n(LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.n(LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.n(LogEvent.class, new FieldSpec(3, EncodingStrategy.DEFAULT)));
    }

    // Encoding this type is not supported and always fails.
    @Override
    public final void encode(Object value, Object target) {
        android.support.v4.media.b_2.t(value);
        // A target that is not a RegistryContext fails here with ClassCastException, before the
        // throw.
        ObjectEncoderContext context = (ObjectEncoderContext) target;
        throw null;
    }
}
