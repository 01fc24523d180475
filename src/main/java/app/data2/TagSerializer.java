/*
 * Holds one shared ObjectEncoder instance. Its static initializer builds LogEvent field
 * descriptors numbered 1 and 2, each with the DEFAULT strategy, and passes each one through helper
 * calls.
 */
package app.data2;

import app.dispatch.EncodingStrategy;
import app.dispatch.FieldSpec;
import app.dispatch.LogEvent;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class TagSerializer implements ObjectEncoder {
    public static final TagSerializer INSTANCE = new TagSerializer();

    @Override
    public final void encode(Object value, Object registry) {
        android.support.v4.media.b_2.t(value);
        // The registry argument is cast to ObjectEncoderContext, which throws ClassCastException
        // for any other type.
        ObjectEncoderContext ctx = (ObjectEncoderContext) registry;
        throw null;
    }

    static {
        Class cls1 = LogEvent.class;
        EncodingStrategy vis1 = EncodingStrategy.DEFAULT;
        FieldSpec f1 = new FieldSpec(1, vis1);
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.m(cls1, f1));

        Class cls2 = LogEvent.class;
        EncodingStrategy vis2 = EncodingStrategy.DEFAULT;
        FieldSpec f2 = new FieldSpec(2, vis2);
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.m(cls2, f2));
    }
}
