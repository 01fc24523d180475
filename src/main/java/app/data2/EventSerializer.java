/*
 * Offers one shared ObjectEncoder instance. Class loading builds LogEvent field descriptors
 * numbered 1, 2 and 3, each with the DEFAULT strategy, and passes each one through helper calls in
 * that order.
 */
package app.data2;

import app.dispatch.EncodingStrategy;
import app.dispatch.FieldSpec;
import app.dispatch.LogEvent;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class EventSerializer implements ObjectEncoder {
    public static final EventSerializer INSTANCE = new EventSerializer();

    static {
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.m(LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.m(LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.m(LogEvent.class, new FieldSpec(3, EncodingStrategy.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object serializerContext) {
        android.support.v4.media.b_2.t(obj);
        // The context argument must be an ObjectEncoderContext, or this cast throws
        // ClassCastException.
        ObjectEncoderContext ctx = (ObjectEncoderContext) serializerContext;
        throw null;
    }
}
