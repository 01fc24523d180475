/*
 * Stores a shared TypeRegistrar INSTANCE first when the class initializes, then sends three Event
 * bindings at Priority.DEFAULT through b_2.n and b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class SlotHandler3D implements ObjectEncoder {
    @Override
    public final void encode(Object instance, Object argument) {
        b_2.t(instance);
        ObjectEncoderContext context = (ObjectEncoderContext) argument;
        throw null;
    }

    public static final SlotHandler3D INSTANCE;

    static {
        SlotHandler3D obj = new SlotHandler3D();
        INSTANCE = obj;
        // Each line wraps one Binding in b_2.n and hands that result straight to b_2.x.
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(3, EncodingStrategy.DEFAULT)));
    }
}
