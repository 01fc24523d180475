/*
 * Encoder singleton that, on class load, pairs EncodedMessage.class with ProtobufTag field numbers
 * 1 through 8, all in DEFAULT mode, one b_2.o and b_2.x call pair per tag.
 */
package app.dispatch.handlers;

import android.support.v4.media.b_2;
import encoding.TypeRegistrar;

public final class MessageEncoderSet5 implements TypeRegistrar
{
    public static final MessageEncoderSet5 INSTANCE = new MessageEncoderSet5();

    /**
     * Runs once, after INSTANCE is assigned, since Java runs static initializers in source order;
     * each line builds a fresh ProtobufTag, and the numbers run 1 to 8 with no gaps or repeats.
     */
    static
    {
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(1, EncodingMode.DEFAULT)));
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(2, EncodingMode.DEFAULT)));
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(3, EncodingMode.DEFAULT)));
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(4, EncodingMode.DEFAULT)));
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(5, EncodingMode.DEFAULT)));
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(6, EncodingMode.DEFAULT)));
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(7, EncodingMode.DEFAULT)));
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(8, EncodingMode.DEFAULT)));
    }

    @Override
    public final void encode(Object input, Object context)
    {
        b_2.t(input);
        throw null;
    }
}
