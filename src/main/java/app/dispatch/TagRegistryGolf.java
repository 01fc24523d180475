/*
 * TypeRegistrar singleton whose class initializer pushes FieldSpec tags 1 to 5, each DEFAULT,
 * through b_2 with LogEvent.class, one statement per tag.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import kb.RegistryContext;
import kb.TypeRegistrar;

public final class TagRegistryGolf implements TypeRegistrar {
    public static final TagRegistryGolf INSTANCE = new TagRegistryGolf();

    @Override
    public final void configure(Object builder, Object context) {
        b_2.t(builder);
        RegistryContext registryContext = (RegistryContext) context;
        throw null;
    }

    static {
        // Each statement builds a new FieldSpec; if any call throws, the remaining tags are
        // skipped and class initialization fails for good.
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(3, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(4, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(5, EncodingStrategy.DEFAULT)));
    }
}
