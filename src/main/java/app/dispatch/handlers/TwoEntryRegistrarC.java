/*
 * Provides a shared TypeRegistrar; class initialization hands tags 1 and 2 for EncodedMessage to
 * b_2.o in order, forwarding each result to b_2.x.
 */
package app.dispatch.handlers;

import android.support.v4.media.b_2;
import registry.RegistryContext;
import registry.TypeRegistrar;

public final class TwoEntryRegistrarC implements TypeRegistrar {
    public static final TwoEntryRegistrarC INSTANCE = new TwoEntryRegistrarC();

    // One descriptor per protobuf tag, all with default encoding.
    static {
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(1, EncodingMode.DEFAULT)));
        b_2.x(b_2.o(EncodedMessage.class, new ProtobufTag(2, EncodingMode.DEFAULT)));
    }

    // Not supported: always throws.
    @Override
    public final void encode(Object rec, Object ctx) {
        b_2.t(rec);
        // If b_2.t returns, a ctx that is not a RegistryContext fails here with
        // ClassCastException.
        RegistryContext r = (RegistryContext) ctx;
        throw null;
    }
}
