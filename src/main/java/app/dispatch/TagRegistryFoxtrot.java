/*
 * Single-instance TypeRegistrar; its static block runs exactly once and passes one FieldSpec, tag
 * 1 with DEFAULT encoding, through b_2 together with LogEvent.class.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import kb.RegistryContext;
import kb.TypeRegistrar;

public final class TagRegistryFoxtrot implements TypeRegistrar {
    public static final TagRegistryFoxtrot INSTANCE = new TagRegistryFoxtrot();

    @Override
    public final void configure(Object builder, Object context) {
        b_2.t(builder);
        RegistryContext registryContext = (RegistryContext) context;
        throw null;
    }

    static {
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
    }
}
