/*
 * Provides a shared TypeRegistrar; initializing the class passes tag 1 for EncodedMessage to b_2.o
 * and hands that result to b_2.x.
 */
package app.dispatch.handlers;

import app.dispatch.EncodingStrategy;
import app.dispatch.LogEvent;
import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class OneEntryRegistrar implements ObjectEncoder {
    /**
     * Built before the static block runs, since static initializers execute in textual order.
     */
    public static final OneEntryRegistrar INSTANCE = new OneEntryRegistrar();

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
