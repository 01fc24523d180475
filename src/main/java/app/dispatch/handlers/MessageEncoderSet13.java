/*
 * Encoder singleton that, on class load, pairs EncodedMessage.class with a single ProtobufTag,
 * field number 1 in DEFAULT mode, through b_2.o and b_2.x.
 */
package app.dispatch.handlers;

import android.support.v4.media.b_2;
import encoding.TypeRegistrar;

public final class MessageEncoderSet13 implements TypeRegistrar
{
    public static final MessageEncoderSet13 INSTANCE = new MessageEncoderSet13();

    static
    {
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(1, EncodingMode.DEFAULT)));
    }

    @Override
    public final void encode(Object input, Object context)
    {
        b_2.t(input);
        throw null;
    }
}
