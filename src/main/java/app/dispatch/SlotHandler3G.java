/*
 * Creates a shared TypeRegistrar INSTANCE at class initialization, then passes three Event
 * bindings through b_2.n and b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class SlotHandler3G implements ObjectEncoder {
    @Override
    public final void encode(Object instance, Object argument) {
        b_2.t(instance);
        ObjectEncoderContext context = (ObjectEncoderContext) argument;
        throw null;
    }

    public static final SlotHandler3G INSTANCE;

    static {
        SlotHandler3G obj = new SlotHandler3G();
        INSTANCE = obj;
        // Numbering here starts at 3, giving bindings 3, 4 and 5, all at Priority.DEFAULT.
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(3, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(4, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(5, EncodingStrategy.DEFAULT)));
    }
}
