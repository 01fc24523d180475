/*
 * Provides one shared ObjectEncoder instance. Its static initializer builds three FieldSpecs for
 * LogEvent, numbered 1 to 3 with EncodingStrategy.DEFAULT, and passes each through b_2 helpers.
 * encode casts its second argument to ObjectEncoderContext.
 */
package app.data2;

import app.dispatch.EncodingStrategy;
import app.dispatch.FieldSpec;
import app.dispatch.LogEvent;
import android.support.v4.media.b_2;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class FourthTypeRegistrar implements ObjectEncoder {
    public static final FourthTypeRegistrar INSTANCE = new FourthTypeRegistrar();

    static {
        b_2.x(b_2.m(LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.m(LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.m(LogEvent.class, new FieldSpec(3, EncodingStrategy.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        b_2.t(obj);
        ObjectEncoderContext registry = (ObjectEncoderContext) obj2;
        throw null;
    }
}
