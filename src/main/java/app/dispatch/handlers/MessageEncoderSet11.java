/*
 * Encoder singleton that, on class load, pairs EncodedMessage.class with ProtobufTag field numbers
 * 1, 2 and 3, all in DEFAULT mode, through b_2.o and b_2.x.
 */
package app.dispatch.handlers;

import android.support.v4.media.b_2;
import encoding.TypeRegistrar;

public final class MessageEncoderSet11 implements TypeRegistrar
{
    public static final MessageEncoderSet11 INSTANCE = new MessageEncoderSet11();

    /**
     * Runs after INSTANCE is assigned, since Java runs static initializers in source order.
     */
    static
    {
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(1, EncodingMode.DEFAULT)));
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(2, EncodingMode.DEFAULT)));
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(3, EncodingMode.DEFAULT)));
    }

    @Override
    public final void encode(Object input, Object context)
    {
        b_2.t(input);
        throw null;
    }
}
