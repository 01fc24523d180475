package app.dispatch.handlers;

import app.dispatch.EncodingStrategy;
import app.dispatch.LogEvent;
import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

/**
 * Provides a shared TypeRegistrar; initializing the class makes seven b_2.o calls for
 * EncodedMessage, tags 1 through 7. Each result is passed straight to b_2.x, and what b_2.x
 * returns is discarded.
 */
public final class SevenEntryRegistrar implements ObjectEncoder {
    /**
     * Built before the static block runs, because static initializers execute in textual order.
     */
    public static final SevenEntryRegistrar INSTANCE = new SevenEntryRegistrar();

    // One descriptor per protobuf tag, all with default encoding.
    static {
        // Tags are consecutive from 1 to 7 with no gaps, in ascending call order.
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(1, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(2, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(3, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(4, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(5, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(6, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(7, EncodingStrategy.DEFAULT)));
    }

    // Not supported: always throws.
    @Override
    public final void encode(Object rec, Object ctx) {
        b_2.t(rec);
        // If b_2.t returns, a non-RegistryContext ctx fails here with ClassCastException.
        ObjectEncoderContext r = (ObjectEncoderContext) ctx;
        throw null;
    }
}
