/*
 * Stores a shared TypeRegistrar INSTANCE during class initialization, then feeds three Event
 * bindings through b_2.n and b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class SlotHandler3E implements ObjectEncoder {
    @Override
    public final void encode(Object instance, Object argument) {
        b_2.t(instance);
        // This cast follows b_2.t; null passes, and other values that are not a RegistryContext
        // throw ClassCastException.
        ObjectEncoderContext context = (ObjectEncoderContext) argument;
        throw null;
    }

    public static final SlotHandler3E INSTANCE;

    static {
        SlotHandler3E obj = new SlotHandler3E();
        INSTANCE = obj;
        // The bindings are numbered 1 to 3, all at Priority.DEFAULT.
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(3, EncodingStrategy.DEFAULT)));
    }
}
