package app.data2;

import android.support.v4.media.b_2;

import app.registry.RegistryContext;
import app.registry.TypeRegistrar;

/**
 * Singleton; the static block runs once, when the class first loads.
 */
public final class FifthTypeRegistrar implements TypeRegistrar {
    public static final FifthTypeRegistrar INSTANCE = new FifthTypeRegistrar();

    static {
        // Registers only field value 1, with the default int encoding.
        b_2.x(b_2.m(ProtoField.class, new ProtoFieldValue(1, IntEncoding.DEFAULT)));
    }

    @Override
    public final void apply(Object obj, Object obj2) {
        b_2.t(obj);
        RegistryContext registry = (RegistryContext) obj2;
        throw null;
    }
}
