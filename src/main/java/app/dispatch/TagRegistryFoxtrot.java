/*
 * Single-instance TypeRegistrar; its static block runs exactly once and passes one FieldSpec, tag
 * 1 with DEFAULT encoding, through b_2 together with LogEvent.class.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class TagRegistryFoxtrot implements ObjectEncoder {
    public static final TagRegistryFoxtrot INSTANCE = new TagRegistryFoxtrot();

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
