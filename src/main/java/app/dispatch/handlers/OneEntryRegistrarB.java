/*
 * Provides a shared TypeRegistrar; initializing the class hands tag 1 for EncodedMessage to b_2.o
 * and passes the result on to b_2.x.
 */
package app.dispatch.handlers;

import app.dispatch.EncodingStrategy;
import app.dispatch.LogEvent;
import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class OneEntryRegistrarB implements ObjectEncoder {
    /**
     * Built before the static block, because static initializers run in textual order.
     */
    public static final OneEntryRegistrarB INSTANCE = new OneEntryRegistrarB();

    // One descriptor per protobuf tag, all with default encoding.
    static {
        b_2.x(b_2.o(LogEvent.class, new ProtobufTag(1, EncodingStrategy.DEFAULT)));
    }

    // Not supported: always throws.
    @Override
    public final void encode(Object rec, Object ctx) {
        b_2.t(rec);
        ObjectEncoderContext r = (ObjectEncoderContext) ctx;
        throw null;
    }
}
