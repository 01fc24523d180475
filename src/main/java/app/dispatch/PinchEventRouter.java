package app.dispatch;

import android.support.v4.media.b_2;
import encoding.MessageEncoder;
import encoding.MessageSink;

/** Encoder stub whose encode method always throws. */
public final class PinchEventRouter implements MessageEncoder {

    /**
     * Single shared instance that every caller reuses.
     */
    public static final PinchEventRouter INSTANCE = new PinchEventRouter();

    @Override
    public final void encode(Object event, Object handler) {
        b_2.t(event);
        MessageSink sink = (MessageSink) handler;
        throw null;
    }

    // Field descriptor for tag 1.
    static {
        // Runs once, when the class is loaded. There is only tag 1, with the default number
        // encoding.
        b_2.x(b_2.n(FieldTag.class, new FieldTagSpec(1, NumberEncoding.DEFAULT)));
    }
}
