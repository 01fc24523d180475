/*
 * Sets a shared TypeRegistrar INSTANCE during class initialization, then passes Event bindings 1
 * and 2 through b_2.n and b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class SlotHandler2D implements ObjectEncoder {
    @Override
    public final void encode(Object instance, Object argument) {
        b_2.t(instance);
        // A non-null argument that is not a RegistryContext makes this cast fail.
        ObjectEncoderContext context = (ObjectEncoderContext) argument;
        throw null;
    }

    public static final SlotHandler2D INSTANCE;

    static {
        SlotHandler2D obj = new SlotHandler2D();
        INSTANCE = obj;
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
    }
}
