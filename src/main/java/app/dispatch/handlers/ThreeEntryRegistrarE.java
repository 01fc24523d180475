/*
 * Provides a shared TypeRegistrar; initializing the class calls b_2.o for EncodedMessage with tags
 * 1, 2 and 3 in that order, handing each result to b_2.x.
 */
package app.dispatch.handlers;

import android.support.v4.media.b_2;
import registry.RegistryContext;
import registry.TypeRegistrar;

public final class ThreeEntryRegistrarE implements TypeRegistrar {
    /**
     * Created before the static block runs, since static initializers execute in textual order.
     */
    public static final ThreeEntryRegistrarE INSTANCE = new ThreeEntryRegistrarE();

    // One descriptor per protobuf tag, all with default encoding.
    static {
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(1, EncodingMode.DEFAULT)));
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(2, EncodingMode.DEFAULT)));
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(3, EncodingMode.DEFAULT)));
    }

    // Not supported: always throws.
    @Override
    public final void encode(Object rec, Object ctx) {
        b_2.t(rec);
        RegistryContext r = (RegistryContext) ctx;
        throw null;
    }
}
