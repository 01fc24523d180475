/*
 * Creates a shared TypeRegistrar INSTANCE at class initialization, then sends two Priority.DEFAULT
 * Event bindings through b_2.n and b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class SlotHandler2C implements ObjectEncoder {
    @Override
    public final void encode(Object instance, Object argument) {
        b_2.t(instance);
        ObjectEncoderContext context = (ObjectEncoderContext) argument;
        throw null;
    }

    public static final SlotHandler2C INSTANCE;

    static {
        SlotHandler2C obj = new SlotHandler2C();
        INSTANCE = obj;
        // Binding 1 goes first, then 2; each is passed to b_2.n with Event.class before reaching
        // b_2.x.
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
    }
}
