/*
 * Singleton TypeRegistrar whose static block passes four FieldSpec values, tags 1 through 4 with
 * DEFAULT encoding, through b_2 together with LogEvent.class.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class TagRegistryKilo implements ObjectEncoder {
    /**
     * Constructed first during class initialization, because this field initializer precedes the
     * static block in the source.
     */
    public static final TagRegistryKilo INSTANCE = new TagRegistryKilo();

    @Override
    public final void encode(Object builder, Object context) {
        b_2.t(builder);
        ObjectEncoderContext registryContext = (ObjectEncoderContext) context;
        throw null;
    }

    static {
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(3, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(4, EncodingStrategy.DEFAULT)));
    }
}
