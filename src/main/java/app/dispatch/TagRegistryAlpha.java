/*
 * Holds a singleton TypeRegistrar whose class initializer feeds five FieldSpec values, tags 1
 * through 5 with DEFAULT encoding, to b_2 together with LogEvent.class.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class TagRegistryAlpha implements ObjectEncoder {
    public static final TagRegistryAlpha INSTANCE = new TagRegistryAlpha();

    @Override
    public final void encode(Object builder, Object context) {
        b_2.t(builder);
        // The cast rejects any context that is not a RegistryContext with ClassCastException,
        // after builder has already been handed to b_2.t.
        ObjectEncoderContext registryContext = (ObjectEncoderContext) context;
        throw null;
    }

    static {
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(3, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(4, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(5, EncodingStrategy.DEFAULT)));
    }
}
