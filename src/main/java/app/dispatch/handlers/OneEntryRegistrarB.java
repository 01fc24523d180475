/*
 * Provides a shared TypeRegistrar; initializing the class hands tag 1 for EncodedMessage to b_2.o
 * and passes the result on to b_2.x.
 */
package app.dispatch.handlers;

import android.support.v4.media.b_2;
import registry.RegistryContext;
import registry.TypeRegistrar;

public final class OneEntryRegistrarB implements TypeRegistrar {
    /**
     * Built before the static block, because static initializers run in textual order.
     */
    public static final OneEntryRegistrarB INSTANCE = new OneEntryRegistrarB();

    // One descriptor per protobuf tag, all with default encoding.
    static {
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(1, EncodingMode.DEFAULT)));
    }

    // Not supported: always throws.
    @Override
    public final void encode(Object rec, Object ctx) {
        b_2.t(rec);
        RegistryContext r = (RegistryContext) ctx;
        throw null;
    }
}
