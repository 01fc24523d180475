package app.data2;

/**
 * Registrar for proto fields with tags 1 and 2 on ProtoMessage.
 */
public final class TagSerializer implements encoding.TypeRegistrar {
    public static final TagSerializer INSTANCE = new TagSerializer();

    @Override
    public final void serialize(Object value, Object registry) {
        android.support.v4.media.b_2.t(value);
        encoding.RegistryContext ctx = (encoding.RegistryContext) registry;
        throw null;
    }

    static {
        // Both tags use DEFAULT visibility and are registered once at class load.
        Class cls1 = ProtoMessage.class;
        ProtoVisibility vis1 = ProtoVisibility.DEFAULT;
        ProtoField f1 = new ProtoField(1, vis1);
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.m(cls1, f1));

        Class cls2 = ProtoMessage.class;
        ProtoVisibility vis2 = ProtoVisibility.DEFAULT;
        ProtoField f2 = new ProtoField(2, vis2);
        android.support.v4.media.b_2.x(android.support.v4.media.b_2.m(cls2, f2));
    }
}
