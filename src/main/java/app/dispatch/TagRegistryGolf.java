/*
 * TypeRegistrar singleton whose class initializer pushes FieldSpec tags 1 to 5, each DEFAULT,
 * through b_2 with LogEvent.class, one statement per tag.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class TagRegistryGolf implements ObjectEncoder {
    public static final TagRegistryGolf INSTANCE = new TagRegistryGolf();

    @Override
    public final void encode(Object builder, Object context) {
        b_2.t(builder);
        ObjectEncoderContext registryContext = (ObjectEncoderContext) context;
        throw null;
    }

    static {
        // Each statement builds a new FieldSpec; if any call throws, the remaining tags are
        // skipped and class initialization fails for good.
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(3, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(4, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(5, EncodingStrategy.DEFAULT)));
    }
}
