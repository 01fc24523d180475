/*
 * Exposes one shared ObjectEncoder instance and, during class initialization, builds a single
 * FieldSpec descriptor with tag 1 and the DEFAULT strategy on LogEvent.class.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/** Encoder stub whose encode method always throws. */
public final class PinchEventRouter implements ObjectEncoder {

    public static final PinchEventRouter INSTANCE = new PinchEventRouter();

    @Override
    public final void encode(Object event, Object handler) {
        b_2.t(event);
        ObjectEncoderContext sink = (ObjectEncoderContext) handler;
        // Throws NullPointerException once the handler cast succeeds.
        throw null;
    }

    // Field descriptor for tag 1.
    static {
        b_2.x(b_2.n(LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
    }
}
