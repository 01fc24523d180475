/*
 * Creates a shared TypeRegistrar INSTANCE during class initialization, then passes five Event
 * bindings, numbered 1 to 5, through b_2.n and b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class SlotHandler5B implements ObjectEncoder {
    @Override
    public final void encode(Object instance, Object argument) {
        // Called before the cast, so it runs even when the argument has the wrong type.
        b_2.t(instance);
        ObjectEncoderContext context = (ObjectEncoderContext) argument;
        throw null;
    }

    public static final SlotHandler5B INSTANCE;

    static {
        SlotHandler5B obj = new SlotHandler5B();
        INSTANCE = obj;
        // All five bindings share Priority.DEFAULT and go in ascending order.
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(3, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(4, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(5, EncodingStrategy.DEFAULT)));
    }
}
