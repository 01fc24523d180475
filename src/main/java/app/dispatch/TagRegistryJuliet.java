/*
 * TypeRegistrar with a single shared INSTANCE; at class load its static block routes FieldSpec
 * tags 1 to 6, each DEFAULT, through b_2 with LogEvent.class.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import kb.RegistryContext;
import kb.TypeRegistrar;

public final class TagRegistryJuliet implements TypeRegistrar {
    public static final TagRegistryJuliet INSTANCE = new TagRegistryJuliet();

    @Override
    public final void configure(Object builder, Object context) {
        b_2.t(builder);
        // The cast is unchecked at compile time because context is typed Object; passing anything
        // but a RegistryContext fails here at run time with ClassCastException.
        RegistryContext registryContext = (RegistryContext) context;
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
