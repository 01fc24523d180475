/*
 * Provides a shared TypeRegistrar; class initialization passes tag 1 and then tag 2 for
 * EncodedMessage to b_2.o, forwarding each result to b_2.x.
 */
package app.dispatch.handlers;

import app.dispatch.EncodingStrategy;
import app.dispatch.LogEvent;
import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class TwoEntryRegistrarD implements ObjectEncoder {
    public static final TwoEntryRegistrarD INSTANCE = new TwoEntryRegistrarD();

    // One descriptor per protobuf tag, all with default encoding.
    static {
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(1, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(2, EncodingStrategy.DEFAULT)));
    }

    // Not supported: always throws.
    @Override
    public final void encode(Object rec, Object ctx) {
        b_2.t(rec);
        // If b_2.t returns, a ctx that is not a RegistryContext fails at this cast with
        // ClassCastException.
        ObjectEncoderContext r = (ObjectEncoderContext) ctx;
        throw null;
    }
}
