/*
 * Encoder singleton that, on class load, pairs EncodedMessage.class with ProtobufTag field numbers
 * 1 through 5, all in DEFAULT mode, one b_2.o and b_2.x call pair per tag.
 */
package app.dispatch.handlers;

import app.dispatch.EncodingStrategy;
import app.dispatch.LogEvent;
import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoder;

public final class MessageEncoderSet6 implements ObjectEncoder
{
    public static final MessageEncoderSet6 INSTANCE = new MessageEncoderSet6();

    /**
     * Runs once, after INSTANCE is assigned, since Java runs static initializers in source order;
     * the numbers run 1 to 5 with no gaps.
     */
    static
    {
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(1, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(2, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(3, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(4, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(5, EncodingStrategy.DEFAULT)));
    }

    @Override
    public final void encode(Object input, Object context)
    {
        b_2.t(input);
        throw null;
    }
}
