/*
 * Creates a shared TypeRegistrar INSTANCE at class initialization and passes one Event binding,
 * number 1 at Priority.DEFAULT, through b_2.n and b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class SlotHandler1A implements ObjectEncoder {
    @Override
    public final void encode(Object instance, Object argument) {
        // Happens before the cast, so b_2.t is called even for an argument of the wrong type.
        b_2.t(instance);
        ObjectEncoderContext context = (ObjectEncoderContext) argument;
        throw null;
    }

    public static final SlotHandler1A INSTANCE;

    static {
        SlotHandler1A obj = new SlotHandler1A();
        INSTANCE = obj;
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
    }
}
