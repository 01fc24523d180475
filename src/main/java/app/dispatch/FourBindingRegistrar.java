/*
 * Holds one shared ObjectEncoder. Its class initializer builds four FieldSpec objects numbered 1
 * to 4, each with LogEvent.class and EncodingStrategy.DEFAULT, and sends each through b_2.n and
 * then b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class FourBindingRegistrar implements ObjectEncoder {
    /**
     * Created before the static block, because static initializers run in the order they appear.
     */
    public static final FourBindingRegistrar INSTANCE = new FourBindingRegistrar();

    static {
        Class<LogEvent> keyType1 = LogEvent.class;
        EncodingStrategy scope1 = EncodingStrategy.DEFAULT;
        b_2.x(b_2.n(keyType1, new FieldSpec(1, scope1)));
        Class<LogEvent> keyType2 = LogEvent.class;
        EncodingStrategy scope2 = EncodingStrategy.DEFAULT;
        b_2.x(b_2.n(keyType2, new FieldSpec(2, scope2)));
        Class<LogEvent> keyType3 = LogEvent.class;
        EncodingStrategy scope3 = EncodingStrategy.DEFAULT;
        b_2.x(b_2.n(keyType3, new FieldSpec(3, scope3)));
        Class<LogEvent> keyType4 = LogEvent.class;
        EncodingStrategy scope4 = EncodingStrategy.DEFAULT;
        b_2.x(b_2.n(keyType4, new FieldSpec(4, scope4)));
    }

    @Override // Handler
    public final void encode(Object target, Object callback) {
        b_2.t(target);
        // Follows b_2.t(target); a callback of another type fails here with ClassCastException.
        ObjectEncoderContext request = (ObjectEncoderContext) callback;

        throw null;
    }

}
