package app.dispatch;

import android.support.v4.media.b_2;
import encoding.MessageEncoder;
import encoding.MessageSink;

/** Encoder stub whose encode method always throws. */
public final class GestureEventRouter implements MessageEncoder {

    /**
     * Single shared instance. The class is final and keeps no per-call state, so callers can reuse
     * this one object.
     */
    public static final GestureEventRouter INSTANCE = new GestureEventRouter();

    @Override
    public final void encode(Object event, Object handler) {
        b_2.t(event);
        MessageSink sink = (MessageSink) handler;
        throw null;
    }

    // Field descriptors for tags 1 to 7.
    static {
        // Runs once, when the class is loaded. Tags run 1 to 7 in order with no gaps, each with
        // the default number encoding. A new tag should take the next number, 8.
        b_2.x(b_2.n(FieldTag.class, new FieldTagSpec(1, NumberEncoding.DEFAULT)));
        b_2.x(b_2.n(FieldTag.class, new FieldTagSpec(2, NumberEncoding.DEFAULT)));
        b_2.x(b_2.n(FieldTag.class, new FieldTagSpec(3, NumberEncoding.DEFAULT)));
        b_2.x(b_2.n(FieldTag.class, new FieldTagSpec(4, NumberEncoding.DEFAULT)));
        b_2.x(b_2.n(FieldTag.class, new FieldTagSpec(5, NumberEncoding.DEFAULT)));
        b_2.x(b_2.n(FieldTag.class, new FieldTagSpec(6, NumberEncoding.DEFAULT)));
        b_2.x(b_2.n(FieldTag.class, new FieldTagSpec(7, NumberEncoding.DEFAULT)));
    }
}
