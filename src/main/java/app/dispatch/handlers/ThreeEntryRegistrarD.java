/*
 * Provides a shared TypeRegistrar; initializing the class passes tags 1, 2 and 3 for
 * EncodedMessage to b_2.o in order, forwarding each result to b_2.x.
 */
package app.dispatch.handlers;

import android.support.v4.media.b_2;
import registry.RegistryContext;
import registry.TypeRegistrar;

public final class ThreeEntryRegistrarD implements TypeRegistrar {
    /**
     * Created before the static block executes, as static initializers follow textual order.
     */
    public static final ThreeEntryRegistrarD INSTANCE = new ThreeEntryRegistrarD();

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
