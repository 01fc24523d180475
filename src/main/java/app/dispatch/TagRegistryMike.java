/*
 * TypeRegistrar singleton; its class initializer sends a single FieldSpec, tag 1 with DEFAULT
 * encoding, through b_2 with LogEvent.class, and runs only once per class loader.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class TagRegistryMike implements ObjectEncoder {
    public static final TagRegistryMike INSTANCE = new TagRegistryMike();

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
