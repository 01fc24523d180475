/*
 * Encoder singleton that, on class load, pairs EncodedMessage.class with a single ProtobufTag,
 * field number 1 in DEFAULT mode, through b_2.o and b_2.x.
 */
package app.dispatch.handlers;

import app.dispatch.EncodingStrategy;
import app.dispatch.LogEvent;
import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoder;

public final class MessageEncoderSet13 implements ObjectEncoder
{
    public static final MessageEncoderSet13 INSTANCE = new MessageEncoderSet13();

    static
    {
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(1, EncodingStrategy.DEFAULT)));
    }

    @Override
    public final void encode(Object input, Object context)
    {
        b_2.t(input);
        throw null;
    }
}
