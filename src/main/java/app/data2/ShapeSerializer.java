/*
 * Keeps one shared ObjectEncoder instance. Class loading creates three LogEvent field descriptors,
 * numbered 1 to 3, all with the DEFAULT strategy, and passes each through helper calls in
 * ascending order.
 */
package app.data2;

import app.dispatch.EncodingStrategy;
import app.dispatch.FieldSpec;
import app.dispatch.LogEvent;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ShapeSerializer implements ObjectEncoder {
    public static final ShapeSerializer INSTANCE = new ShapeSerializer();

    static {
        // field 1
        Class c1 = LogEvent.class;
        EncodingStrategy v1 = EncodingStrategy.DEFAULT;
        FieldSpec f1 = new FieldSpec(1, v1);
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.m(c1, f1));
        // field 2
        Class c2 = LogEvent.class;
        EncodingStrategy v2 = EncodingStrategy.DEFAULT;
        FieldSpec f2 = new FieldSpec(2, v2);
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.m(c2, f2));
        // field 3
        Class c3 = LogEvent.class;
        EncodingStrategy v3 = EncodingStrategy.DEFAULT;
        FieldSpec f3 = new FieldSpec(3, v3);
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.m(c3, f3));
    }

    @Override
    public final void encode(Object arg1, Object arg2) {
        // The value is handed to a helper before the context is cast.
        android.support.v4.media.b_2.t(arg1);
        // A second argument that is not an ObjectEncoderContext makes this cast throw
        // ClassCastException.
        ObjectEncoderContext ctx = (ObjectEncoderContext) arg2;
        throw null;
    }
}
