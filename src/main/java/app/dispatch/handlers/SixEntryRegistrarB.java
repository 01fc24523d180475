/*
 * Provides a shared TypeRegistrar; class initialization makes six b_2.o calls for EncodedMessage
 * with tags 1 through 6. Each result goes to b_2.x, and whatever b_2.x returns is discarded.
 */
package app.dispatch.handlers;

import app.dispatch.EncodingStrategy;
import app.dispatch.LogEvent;
import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class SixEntryRegistrarB implements ObjectEncoder {
    /**
     * Assigned before the static block executes, as static initializers follow textual order.
     */
    public static final SixEntryRegistrarB INSTANCE = new SixEntryRegistrarB();

    // One descriptor per protobuf tag, all with default encoding.
    static {
        // Tags ascend from 1 to 6 with no gaps, one call per tag.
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
