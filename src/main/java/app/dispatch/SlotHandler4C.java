/*
 * Sets a shared TypeRegistrar INSTANCE during class initialization, then passes Event bindings 1
 * to 4 through b_2.n, with each result going to b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class SlotHandler4C implements ObjectEncoder {
    @Override
    public final void encode(Object instance, Object argument) {
        b_2.t(instance);
        // The cast accepts null but throws ClassCastException for any other argument that is not a
        // RegistryContext.
        ObjectEncoderContext context = (ObjectEncoderContext) argument;
        throw null;
    }

    public static final SlotHandler4C INSTANCE;

    static {
        SlotHandler4C obj = new SlotHandler4C();
        INSTANCE = obj;
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(3, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(4, EncodingStrategy.DEFAULT)));
    }
}
