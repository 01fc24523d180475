/*
 * Provides a shared TypeRegistrar; initializing the class makes six b_2.o calls for
 * EncodedMessage, tags 1 through 6. Each result goes straight to b_2.x, and what b_2.x returns is
 * dropped.
 */
package app.dispatch.handlers;

import app.dispatch.EncodingStrategy;
import app.dispatch.LogEvent;
import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class SixEntryRegistrar implements ObjectEncoder {
    /**
     * Built before the static block runs, because static initializers execute in textual order.
     */
    public static final SixEntryRegistrar INSTANCE = new SixEntryRegistrar();

    // One descriptor per protobuf tag, all with default encoding.
    static {
        // Tags run consecutively from 1 with no gaps, in ascending call order.
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(1, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(2, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(3, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(4, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(5, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(6, EncodingStrategy.DEFAULT)));
    }

    // Not supported: always throws.
    @Override
    public final void encode(Object rec, Object ctx) {
        b_2.t(rec);
        ObjectEncoderContext r = (ObjectEncoderContext) ctx;
        throw null;
    }
}
