/*
 * Holds one shared ObjectEncoder. Its class initializer builds FieldSpec objects numbered 1 to 3,
 * each with LogEvent.class and EncodingStrategy.DEFAULT, and passes each through b_2.n and then
 * b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ThreeBindingRegistrarE implements ObjectEncoder {
    /**
     * Built before the static block runs, because static initializers run in source order.
     */
    public static final ThreeBindingRegistrarE INSTANCE = new ThreeBindingRegistrarE();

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
    }

    @Override // Handler
    public final void encode(Object target, Object callback) {
        b_2.t(target);
        // Runs after b_2.t(target); a callback of another type throws ClassCastException.
        ObjectEncoderContext request = (ObjectEncoderContext) callback;

        throw null;
    }

}
