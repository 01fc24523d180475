/*
 * TypeRegistrar with a single shared INSTANCE; at class load its static block routes FieldSpec
 * tags 1 to 6, each DEFAULT, through b_2 with LogEvent.class.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class TagRegistryJuliet implements ObjectEncoder {
    public static final TagRegistryJuliet INSTANCE = new TagRegistryJuliet();

    @Override
    public final void encode(Object builder, Object context) {
        b_2.t(builder);
        // The cast is unchecked at compile time because context is typed Object; passing anything
        // but a RegistryContext fails here at run time with ClassCastException.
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
