/*
 * Provides a shared TypeRegistrar; initializing the class calls b_2.o for EncodedMessage with tag
 * 1 and then tag 2, passing each result to b_2.x.
 */
package app.dispatch.handlers;

import app.dispatch.EncodingStrategy;
import app.dispatch.LogEvent;
import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class TwoEntryRegistrar implements ObjectEncoder {
    public static final TwoEntryRegistrar INSTANCE = new TwoEntryRegistrar();

    // One descriptor per protobuf tag, all with default encoding.
    static {
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(1, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(2, EncodingStrategy.DEFAULT)));
    }

    // Not supported: always throws.
    @Override
    public final void encode(Object rec, Object ctx) {
        b_2.t(rec);
        // If b_2.t returns, a ctx that is not a RegistryContext fails here with
        // ClassCastException.
        ObjectEncoderContext r = (ObjectEncoderContext) ctx;
        throw null;
    }
}
