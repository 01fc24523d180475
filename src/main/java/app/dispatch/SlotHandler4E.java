/*
 * Creates a shared TypeRegistrar INSTANCE at class initialization, then sends four Event bindings,
 * 1 to 4, through b_2.n and b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class SlotHandler4E implements ObjectEncoder {
    @Override
    public final void encode(Object instance, Object argument) {
        // Runs before the cast, so b_2.t gets the instance even if the argument has the wrong
        // type.
        b_2.t(instance);
        ObjectEncoderContext context = (ObjectEncoderContext) argument;
        throw null;
    }

    public static final SlotHandler4E INSTANCE;

    static {
        SlotHandler4E obj = new SlotHandler4E();
        INSTANCE = obj;
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(3, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(4, EncodingStrategy.DEFAULT)));
    }
}
