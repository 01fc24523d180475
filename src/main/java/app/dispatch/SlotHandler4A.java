/*
 * Builds a shared TypeRegistrar INSTANCE during class initialization, then hands four Event
 * bindings to b_2.n, passing each result to b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class SlotHandler4A implements ObjectEncoder {
    @Override
    public final void encode(Object instance, Object argument) {
        b_2.t(instance);
        // A non-null argument that is not a RegistryContext makes this cast throw
        // ClassCastException.
        ObjectEncoderContext context = (ObjectEncoderContext) argument;
        throw null;
    }

    public static final SlotHandler4A INSTANCE;

    static {
        SlotHandler4A obj = new SlotHandler4A();
        INSTANCE = obj;
        // Binding numbers go 1, 2, 3, 4 in order, each with Priority.DEFAULT.
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(3, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(4, EncodingStrategy.DEFAULT)));
    }
}
