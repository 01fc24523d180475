/*
 * Holds a singleton TypeRegistrar whose class initializer feeds five FieldSpec values, tags 1
 * through 5 with DEFAULT encoding, to b_2 together with LogEvent.class.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import kb.RegistryContext;
import kb.TypeRegistrar;

public final class TagRegistryAlpha implements TypeRegistrar {
    public static final TagRegistryAlpha INSTANCE = new TagRegistryAlpha();

    @Override
    public final void configure(Object builder, Object context) {
        b_2.t(builder);
        // The cast rejects any context that is not a RegistryContext with ClassCastException,
        // after builder has already been handed to b_2.t.
        RegistryContext registryContext = (RegistryContext) context;
        throw null;
    }

    static {
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(3, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(4, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(5, EncodingStrategy.DEFAULT)));
    }
}
