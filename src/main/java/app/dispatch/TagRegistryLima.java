/*
 * One shared TypeRegistrar; initializing the class runs six FieldSpec values, tagged 1 to 6 and
 * all DEFAULT, through b_2 alongside LogEvent.class.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class TagRegistryLima implements ObjectEncoder {
    public static final TagRegistryLima INSTANCE = new TagRegistryLima();

    @Override
    public final void encode(Object builder, Object context) {
        // builder goes to b_2.t first, then context is cast; a context that is not a
        // RegistryContext stops the call with ClassCastException after that first step.
        b_2.t(builder);
        ObjectEncoderContext registryContext = (ObjectEncoderContext) context;
        throw null;
    }

    static {
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(3, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(4, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(5, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(6, EncodingStrategy.DEFAULT)));
    }
}
