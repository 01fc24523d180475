/*
 * Exposes one shared TypeRegistrar; when the class initializes, six FieldSpec values tagged 1
 * through 6, each using DEFAULT encoding, go through b_2 with LogEvent.class.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class TagRegistryEcho implements ObjectEncoder {
    public static final TagRegistryEcho INSTANCE = new TagRegistryEcho();

    @Override
    public final void encode(Object builder, Object context) {
        // builder reaches b_2.t before context is checked, so that call has already happened when
        // a non-RegistryContext argument triggers ClassCastException on the next line.
        b_2.t(builder);
        ObjectEncoderContext registryContext = (ObjectEncoderContext) context;
        throw null;
    }

    static {
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(3, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(4, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(5, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(6, EncodingStrategy.DEFAULT)));
    }
}
