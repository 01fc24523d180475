/*
 * Holds one shared ObjectEncoder. Its class initializer builds a single FieldSpec numbered 1, with
 * LogEvent.class and EncodingStrategy.DEFAULT, and passes it through b_2.n and then b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class OneBindingRegistrar implements ObjectEncoder {
    public static final OneBindingRegistrar INSTANCE = new OneBindingRegistrar();

    static {
        Class<LogEvent> keyType1 = LogEvent.class;
        EncodingStrategy scope1 = EncodingStrategy.DEFAULT;
        b_2.x(b_2.n(keyType1, new FieldSpec(1, scope1)));
    }

    @Override // Handler
    public final void encode(Object target, Object callback) {
        b_2.t(target);
        // The callback must be an ObjectEncoderContext or null; otherwise this cast throws
        // ClassCastException.
        ObjectEncoderContext request = (ObjectEncoderContext) callback;

        throw null;
    }

}
