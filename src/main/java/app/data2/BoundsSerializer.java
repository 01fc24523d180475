package app.data2;

import encoding.RegistryContext;

/**
 * Registrar for a single proto field, tag 1, on ProtoMessage.
 */
public final class BoundsSerializer implements encoding.TypeRegistrar {

    public static final BoundsSerializer INSTANCE = new BoundsSerializer();

    @Override
    public final void serialize(Object arg1, Object arg2) {
        android.support.v4.media.b_2.t(arg1);
        encoding.RegistryContext ctx = (RegistryContext)arg2;
        throw null;
    }

    static {
        // Registered once at class load with DEFAULT visibility.
        ProtoField f1 = new ProtoField(1, ProtoVisibility.DEFAULT);
        Class c1 = ProtoMessage.class;
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.m(c1, f1));
    }
}
