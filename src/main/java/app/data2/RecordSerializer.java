/*
 * Exposes one shared ObjectEncoder instance. Loading the class builds five LogEvent field
 * descriptors, numbered 1 to 5 with the DEFAULT strategy, and passes each one in turn through
 * helper calls.
 */
package app.data2;

import app.dispatch.EncodingStrategy;
import app.dispatch.FieldSpec;
import app.dispatch.LogEvent;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class RecordSerializer implements ObjectEncoder {
    public static final RecordSerializer INSTANCE = new RecordSerializer();

    @Override
    public final void encode(Object arg1, Object arg2) {
        android.support.v4.media.b_2.t(arg1);
        // The second argument must be an ObjectEncoderContext, or this cast throws
        // ClassCastException.
        ObjectEncoderContext ctx = (ObjectEncoderContext)arg2;

        throw null;
    }

    static {
        // Each block repeats the same three steps with the next field number, so the descriptors
        // are created in ascending order from 1 through 5.
        Class cls1 = LogEvent.class;
        EncodingStrategy v1 = EncodingStrategy.DEFAULT;
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.m(cls1, new FieldSpec(1, v1)));
        Class cls2 = LogEvent.class;
        EncodingStrategy v2 = EncodingStrategy.DEFAULT;
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.m(cls2, new FieldSpec(2, v2)));
        Class cls3 = LogEvent.class;
        EncodingStrategy v3 = EncodingStrategy.DEFAULT;
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.m(cls3, new FieldSpec(3, v3)));
        Class cls4 = LogEvent.class;
        EncodingStrategy v4 = EncodingStrategy.DEFAULT;
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.m(cls4, new FieldSpec(4, v4)));
        Class cls5 = LogEvent.class;
        EncodingStrategy v5 = EncodingStrategy.DEFAULT;
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.m(cls5, new FieldSpec(5, v5)));
    }
}
