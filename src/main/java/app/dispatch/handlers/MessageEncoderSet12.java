/*
 * Encoder singleton that, on class load, pairs EncodedMessage.class with ProtobufTag field numbers
 * 1 and 2 in DEFAULT mode through b_2.o and b_2.x.
 */
package app.dispatch.handlers;

import android.support.v4.media.b_2;
import encoding.TypeRegistrar;

public final class MessageEncoderSet12 implements TypeRegistrar
{
    public static final MessageEncoderSet12 INSTANCE = new MessageEncoderSet12();

    /**
     * Runs after INSTANCE is assigned, in source order.
     */
    static
    {
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(1, EncodingMode.DEFAULT)));
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(2, EncodingMode.DEFAULT)));
    }

    @Override
    public final void encode(Object input, Object context)
    {
        b_2.t(input);
        throw null;
    }
}
