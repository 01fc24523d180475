/*
 * Singleton TypeRegistrar whose static block passes four FieldSpec values, tags 1 through 4 with
 * DEFAULT encoding, through b_2 together with LogEvent.class.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import kb.RegistryContext;
import kb.TypeRegistrar;

public final class TagRegistryKilo implements TypeRegistrar {
    /**
     * Constructed first during class initialization, because this field initializer precedes the
     * static block in the source.
     */
    public static final TagRegistryKilo INSTANCE = new TagRegistryKilo();

    @Override
    public final void configure(Object builder, Object context) {
        b_2.t(builder);
        RegistryContext registryContext = (RegistryContext) context;
        throw null;
    }

    static {
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(1, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(2, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(3, EncodingStrategy.DEFAULT)));
        b_2.x(b_2.n(app.dispatch.LogEvent.class, new FieldSpec(4, EncodingStrategy.DEFAULT)));
    }
}
