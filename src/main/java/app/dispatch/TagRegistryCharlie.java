/*
 * Singleton TypeRegistrar whose static initializer passes FieldSpec tags 1, 2 and 3, all DEFAULT,
 * through b_2 alongside LogEvent.class.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class TagRegistryCharlie implements ObjectEncoder {
    public static final TagRegistryCharlie INSTANCE = new TagRegistryCharlie();

    @Override
    public final void encode(Object builder, Object context) {
        b_2.t(builder);
        // Because of this cast, a context of any other type ends the call with ClassCastException.
        ObjectEncoderContext registryContext = (ObjectEncoderContext) context;
        throw null;
    }

    static {
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(3, EncodingStrategy.DEFAULT)));
    }
}
