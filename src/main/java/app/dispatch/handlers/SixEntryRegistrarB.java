/*
 * Provides a shared TypeRegistrar; class initialization makes six b_2.o calls for EncodedMessage
 * with tags 1 through 6. Each result goes to b_2.x, and whatever b_2.x returns is discarded.
 */
package app.dispatch.handlers;

import android.support.v4.media.b_2;
import registry.RegistryContext;
import registry.TypeRegistrar;

public final class SixEntryRegistrarB implements TypeRegistrar {
    /**
     * Assigned before the static block executes, as static initializers follow textual order.
     */
    public static final SixEntryRegistrarB INSTANCE = new SixEntryRegistrarB();

    // One descriptor per protobuf tag, all with default encoding.
    static {
        // Tags ascend from 1 to 6 with no gaps, one call per tag.
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(1, EncodingMode.DEFAULT)));
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(2, EncodingMode.DEFAULT)));
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(3, EncodingMode.DEFAULT)));
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(4, EncodingMode.DEFAULT)));
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(5, EncodingMode.DEFAULT)));
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(6, EncodingMode.DEFAULT)));
    }

    // Not supported: always throws.
    @Override
    public final void encode(Object rec, Object ctx) {
        b_2.t(rec);
        RegistryContext r = (RegistryContext) ctx;
        throw null;
    }
}
