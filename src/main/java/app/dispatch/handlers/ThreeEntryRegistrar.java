/*
 * Provides a shared TypeRegistrar; initializing the class calls b_2.o for EncodedMessage with tags
 * 1, 2 and 3 in that order, passing each result to b_2.x.
 */
package app.dispatch.handlers;

import app.dispatch.EncodingStrategy;
import app.dispatch.LogEvent;
import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class ThreeEntryRegistrar implements ObjectEncoder {
    /**
     * Assigned before the static block runs, as static initializers execute in textual order.
     */
    public static final ThreeEntryRegistrar INSTANCE = new ThreeEntryRegistrar();

    // One descriptor per protobuf tag, all with default encoding.
    static {
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(1, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(2, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(3, EncodingStrategy.DEFAULT)));
    }

    // Not supported: always throws.
    @Override
    public final void encode(Object rec, Object ctx) {
        b_2.t(rec);
        ObjectEncoderContext r = (ObjectEncoderContext) ctx;
        throw null;
    }
}
