/*
 * Stores a shared TypeRegistrar INSTANCE in its static block, then passes two Event bindings
 * through b_2.n and b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class SlotHandler2A implements ObjectEncoder {
    @Override
    public final void encode(Object instance, Object argument) {
        // Runs before the cast, so b_2.t sees the instance whatever the argument is.
        b_2.t(instance);
        ObjectEncoderContext context = (ObjectEncoderContext) argument;
        throw null;
    }

    public static final SlotHandler2A INSTANCE;

    static {
        SlotHandler2A obj = new SlotHandler2A();
        INSTANCE = obj;
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
    }
}
