/*
 * Exposes one shared ObjectEncoder instance. Its static initializer builds a single LogEvent field
 * descriptor, number 1 with the DEFAULT strategy, and passes it through helper calls. encode casts
 * its second argument to ObjectEncoderContext.
 */
package app.data2;

import app.dispatch.EncodingStrategy;
import app.dispatch.FieldSpec;
import app.dispatch.LogEvent;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class BoundsSerializer implements ObjectEncoder {

    public static final BoundsSerializer INSTANCE = new BoundsSerializer();

    @Override
    public final void encode(Object arg1, Object arg2) {
        android.support.v4.media.b_2.t(arg1);
        ObjectEncoderContext ctx = (ObjectEncoderContext)arg2;
        throw null;
    }

    static {
        FieldSpec f1 = new FieldSpec(1, EncodingStrategy.DEFAULT);
        Class c1 = LogEvent.class;
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.m(c1, f1));
    }
}
