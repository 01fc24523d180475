/*
 * Encoder singleton that, on class load, pairs EncodedMessage.class with ProtobufTag field numbers
 * 1 and 2 in DEFAULT mode through b_2.o and b_2.x.
 */
package app.dispatch.handlers;

import app.dispatch.EncodingStrategy;
import app.dispatch.LogEvent;
import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoder;

public final class MessageEncoderSet17 implements ObjectEncoder
{
    public static final MessageEncoderSet17 INSTANCE = new MessageEncoderSet17();

    /**
     * Runs after INSTANCE is assigned, in source order.
     */
    static
    {
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(1, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(2, EncodingStrategy.DEFAULT)));
    }

    @Override
    public final void encode(Object input, Object context)
    {
        b_2.t(input);
        throw null;
    }
}
