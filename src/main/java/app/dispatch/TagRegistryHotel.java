/*
 * Shared TypeRegistrar instance plus a static block that hands FieldSpec tags 1, 2 and 3, all with
 * DEFAULT encoding, to b_2 alongside LogEvent.class.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.ObjectEncoder;

public final class TagRegistryHotel implements ObjectEncoder {
    public static final TagRegistryHotel INSTANCE = new TagRegistryHotel();

    @Override
    public final void encode(Object builder, Object context) {
        b_2.t(builder);
        // Only a RegistryContext passes this cast; other context types raise ClassCastException.
        ObjectEncoderContext registryContext = (ObjectEncoderContext) context;
        throw null;
    }

    static {
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(3, EncodingStrategy.DEFAULT)));
    }
}
