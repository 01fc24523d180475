/*
 * Stores a shared TypeRegistrar INSTANCE in its static block, then sends Event bindings 1 and 2
 * through b_2.n and b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class SlotHandler2F implements ObjectEncoder {
    @Override
    public final void encode(Object instance, Object argument) {
        // b_2.t receives the instance before the argument's type is checked.
        b_2.t(instance);
        ObjectEncoderContext context = (ObjectEncoderContext) argument;
        throw null;
    }

    public static final SlotHandler2F INSTANCE;

    static {
        SlotHandler2F obj = new SlotHandler2F();
        INSTANCE = obj;
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
    }
}
