/*
 * Keeps one shared ObjectEncoder instance. Class loading builds one LogEvent field descriptor,
 * numbered 1 with the DEFAULT strategy, and hands it through helper calls.
 */
package app.data2;

import app.dispatch.EncodingStrategy;
import app.dispatch.FieldSpec;
import app.dispatch.LogEvent;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ColorSerializer implements ObjectEncoder {

    public static final ColorSerializer INSTANCE = new ColorSerializer();

    @Override
    public final void encode(Object obj, Object ctx) {
        android.support.v4.media.b_2.t(obj);
        // The cast throws ClassCastException if the caller passes anything other than an
        // ObjectEncoderContext.
        ObjectEncoderContext registryCtx = (ObjectEncoderContext) ctx;
        throw null;
    }

    static {
        Class protoCls = LogEvent.class;
        EncodingStrategy visibility = EncodingStrategy.DEFAULT;
        FieldSpec field = new FieldSpec(1, visibility);
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.m(protoCls, field));
    }
}
