/*
 * Singleton TypeRegistrar that, once at class initialization, passes a single FieldSpec with tag 1
 * and DEFAULT encoding through b_2 with LogEvent.class; INSTANCE is built before that block runs.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class TagRegistryDelta implements ObjectEncoder {
    public static final TagRegistryDelta INSTANCE = new TagRegistryDelta();

    @Override
    public final void encode(Object builder, Object context) {
        b_2.t(builder);
        ObjectEncoderContext registryContext = (ObjectEncoderContext) context;
        throw null;
    }

    static {
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
    }
}
