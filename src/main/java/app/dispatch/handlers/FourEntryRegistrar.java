/*
 * Provides a shared TypeRegistrar; initializing the class makes four b_2.o calls for
 * EncodedMessage, tags 1 through 4, each result passed directly to b_2.x.
 */
package app.dispatch.handlers;

import app.dispatch.EncodingStrategy;
import app.dispatch.LogEvent;
import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class FourEntryRegistrar implements ObjectEncoder {
    /**
     * Created before the static block runs, since static initializers execute in textual order.
     */
    public static final FourEntryRegistrar INSTANCE = new FourEntryRegistrar();

    // One descriptor per protobuf tag, all with default encoding.
    static {
        // Tags are consecutive from 1 with no gaps, registered in ascending order.
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(1, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(2, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(3, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(4, EncodingStrategy.DEFAULT)));
    }

    // Not supported: always throws.
    @Override
    public final void encode(Object rec, Object ctx) {
        b_2.t(rec);
        ObjectEncoderContext r = (ObjectEncoderContext) ctx;
        throw null;
    }
}
