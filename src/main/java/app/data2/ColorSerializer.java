package app.data2;

import encoding.RegistryContext;

/**
 * Registrar for a single proto field, tag 1, on ProtoMessage.
 */
public final class ColorSerializer implements encoding.TypeRegistrar {

    public static final ColorSerializer INSTANCE = new ColorSerializer();

    @Override
    public final void serialize(Object obj, Object ctx) {
        android.support.v4.media.b_2.t(obj);
        encoding.RegistryContext registryCtx = (RegistryContext) ctx;
        throw null;
    }

    static {
        // Registered once at class load with DEFAULT visibility.
        Class protoCls = ProtoMessage.class;
        ProtoVisibility visibility = ProtoVisibility.DEFAULT;
        ProtoField field = new ProtoField(1, visibility);
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.m(protoCls, field));
    }
}
