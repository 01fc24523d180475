/*
 * Exposes a single shared ObjectEncoder instance and, once at class load, builds seven FieldSpec
 * descriptors for LogEvent.class, with tags 1 through 7 in ascending order and the DEFAULT
 * strategy on each.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/** Encoder stub whose encode method always throws. */
public final class GestureEventRouter implements ObjectEncoder {

    /**
     * Initialized ahead of the static block, since Java runs static initializers in the order they
     * appear.
     */
    public static final GestureEventRouter INSTANCE = new GestureEventRouter();

    @Override
    public final void encode(Object event, Object handler) {
        b_2.t(event);
        ObjectEncoderContext sink = (ObjectEncoderContext) handler;
        // Throws NullPointerException once the cast succeeds; a handler of another type gets
        // ClassCastException at the cast.
        throw null;
    }

    // Field descriptors for tags 1 to 7.
    static {
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(3, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(4, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(5, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(6, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(7, EncodingStrategy.DEFAULT)));
    }
}
