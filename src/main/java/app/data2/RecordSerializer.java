package app.data2;

/**
 * Registrar whose static block registers proto fields with tags 1 to 5 on ProtoMessage.
 */
public final class RecordSerializer implements encoding.TypeRegistrar {
    public static final RecordSerializer INSTANCE = new RecordSerializer();

    @Override
    public final void serialize(Object arg1, Object arg2) {
        android.support.v4.media.b_2.t(arg1);
        // A second argument that is not a RegistryContext fails here with ClassCastException.
        encoding.RegistryContext ctx = (encoding.RegistryContext)arg2;

        throw null;
    }

    static {
        // Tags 1 to 5 are registered in order, all with DEFAULT visibility; tag numbers identify
        // fields in encoded data.
        Class cls1 = ProtoMessage.class;
        ProtoVisibility v1 = ProtoVisibility.DEFAULT;
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.m(cls1, new ProtoField(1, v1)));
        Class cls2 = ProtoMessage.class;
        ProtoVisibility v2 = ProtoVisibility.DEFAULT;
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.m(cls2, new ProtoField(2, v2)));
        Class cls3 = ProtoMessage.class;
        ProtoVisibility v3 = ProtoVisibility.DEFAULT;
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.m(cls3, new ProtoField(3, v3)));
        Class cls4 = ProtoMessage.class;
        ProtoVisibility v4 = ProtoVisibility.DEFAULT;
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.m(cls4, new ProtoField(4, v4)));
        Class cls5 = ProtoMessage.class;
        ProtoVisibility v5 = ProtoVisibility.DEFAULT;
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.m(cls5, new ProtoField(5, v5)));
    }
}
