/*
 * Stores a shared TypeRegistrar INSTANCE in the static initializer, then passes Event bindings 1,
 * 2 and 3 through b_2.n and b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class SlotHandler3F implements ObjectEncoder {
    @Override
    public final void encode(Object instance, Object argument) {
        b_2.t(instance);
        ObjectEncoderContext context = (ObjectEncoderContext) argument;
        throw null;
    }

    public static final SlotHandler3F INSTANCE;

    static {
        SlotHandler3F obj = new SlotHandler3F();
        INSTANCE = obj;
        // Each Binding is built from its number and Priority.DEFAULT before going to b_2.n.
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(3, EncodingStrategy.DEFAULT)));
    }
}
