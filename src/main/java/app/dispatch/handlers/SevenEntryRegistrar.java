package app.dispatch.handlers;

import android.support.v4.media.b_2;
import registry.RegistryContext;
import registry.TypeRegistrar;

/**
 * Provides a shared TypeRegistrar; initializing the class makes seven b_2.o calls for
 * EncodedMessage, tags 1 through 7. Each result is passed straight to b_2.x, and what b_2.x
 * returns is discarded.
 */
public final class SevenEntryRegistrar implements TypeRegistrar {
    /**
     * Built before the static block runs, because static initializers execute in textual order.
     */
    public static final SevenEntryRegistrar INSTANCE = new SevenEntryRegistrar();

    // One descriptor per protobuf tag, all with default encoding.
    static {
        // Tags are consecutive from 1 to 7 with no gaps, in ascending call order.
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(1, EncodingMode.DEFAULT)));
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(2, EncodingMode.DEFAULT)));
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(3, EncodingMode.DEFAULT)));
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(4, EncodingMode.DEFAULT)));
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(5, EncodingMode.DEFAULT)));
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(6, EncodingMode.DEFAULT)));
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(7, EncodingMode.DEFAULT)));
    }

    // Not supported: always throws.
    @Override
    public final void encode(Object rec, Object ctx) {
        b_2.t(rec);
        // If b_2.t returns, a non-RegistryContext ctx fails here with ClassCastException.
        RegistryContext r = (RegistryContext) ctx;
        throw null;
    }
}
