package app.data2;

import encoding.RegistryContext;

/**
 * Registrar for proto fields with tags 1 to 3 on ProtoMessage.
 */
public final class ShapeSerializer implements encoding.TypeRegistrar {
    public static final ShapeSerializer INSTANCE = new ShapeSerializer();

    static {
        // field 1
        Class c1 = ProtoMessage.class;
        // Each field uses DEFAULT visibility; tags 1 to 3 are registered once at class load.
        ProtoVisibility v1 = ProtoVisibility.DEFAULT;
        ProtoField f1 = new ProtoField(1, v1);
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.m(c1, f1));
        // field 2
        Class c2 = ProtoMessage.class;
        ProtoVisibility v2 = ProtoVisibility.DEFAULT;
        ProtoField f2 = new ProtoField(2, v2);
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.m(c2, f2));
        // field 3
        Class c3 = ProtoMessage.class;
        ProtoVisibility v3 = ProtoVisibility.DEFAULT;
        ProtoField f3 = new ProtoField(3, v3);
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.m(c3, f3));
    }

    @Override
    public final void serialize(Object arg1, Object arg2) {
        // The second argument must be a RegistryContext or the cast throws ClassCastException.
        android.support.v4.media.b_2.t(arg1);
        encoding.RegistryContext ctx = (RegistryContext) arg2;
        throw null;
    }
}
