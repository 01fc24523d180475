package app.data2;

import encoding.RegistryContext;
import encoding.TypeRegistrar;

/**
 * Registrar for proto fields with tags 1 to 3 on ProtoMessage.
 */
public final class EventSerializer implements TypeRegistrar {
    public static final EventSerializer INSTANCE = new EventSerializer();

    static {
        // Tags 1 to 3, all DEFAULT visibility, registered once at class load.
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.m(ProtoMessage.class, new ProtoField(1, ProtoVisibility.DEFAULT)));
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.m(ProtoMessage.class, new ProtoField(2, ProtoVisibility.DEFAULT)));
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.m(ProtoMessage.class, new ProtoField(3, ProtoVisibility.DEFAULT)));
    }

    @Override
    public final void serialize(Object obj, Object serializerContext) {
        android.support.v4.media.b_2.t(obj);
        RegistryContext ctx = (RegistryContext) serializerContext;
        throw null;
    }
}
