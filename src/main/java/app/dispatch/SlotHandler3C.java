/*
 * Creates a shared TypeRegistrar INSTANCE in its static block, then runs three Event bindings,
 * numbered 1 to 3, through b_2.n and b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class SlotHandler3C implements ObjectEncoder {
    @Override
    public final void encode(Object instance, Object argument) {
        // b_2.t gets the instance before the argument is checked by the cast below.
        b_2.t(instance);
        ObjectEncoderContext context = (ObjectEncoderContext) argument;
        throw null;
    }

    public static final SlotHandler3C INSTANCE;

    static {
        SlotHandler3C obj = new SlotHandler3C();
        INSTANCE = obj;
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(3, EncodingStrategy.DEFAULT)));
    }
}
