/*
 * Provides a shared TypeRegistrar; initializing the class makes four b_2.o calls for
 * EncodedMessage, tags 1 through 4, each result passed directly to b_2.x.
 */
package app.dispatch.handlers;

import android.support.v4.media.b_2;
import registry.RegistryContext;
import registry.TypeRegistrar;

public final class FourEntryRegistrar implements TypeRegistrar {
    /**
     * Created before the static block runs, since static initializers execute in textual order.
     */
    public static final FourEntryRegistrar INSTANCE = new FourEntryRegistrar();

    // One descriptor per protobuf tag, all with default encoding.
    static {
        // Tags are consecutive from 1 with no gaps, registered in ascending order.
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(1, EncodingMode.DEFAULT)));
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(2, EncodingMode.DEFAULT)));
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(3, EncodingMode.DEFAULT)));
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(4, EncodingMode.DEFAULT)));
    }

    // Not supported: always throws.
    @Override
    public final void encode(Object rec, Object ctx) {
        b_2.t(rec);
        RegistryContext r = (RegistryContext) ctx;
        throw null;
    }
}
