package app.dispatch;

import android.support.v4.media.b_2;
import handler.Handler;
import handler.HandlerContext;

/**
 * Singleton handler. INSTANCE is assigned first, so the constructor runs before the seven binding
 * calls in the static block.
 */
public final class SevenBindingRegistrar implements Handler {
    public static final SevenBindingRegistrar INSTANCE = new SevenBindingRegistrar();

    static {
        Class<SlotKey> keyType1 = SlotKey.class;
        SlotScope scope1 = SlotScope.DEFAULT;
        b_2.x(b_2.n(keyType1, new SlotBinding(1, scope1)));
        Class<SlotKey> keyType2 = SlotKey.class;
        SlotScope scope2 = SlotScope.DEFAULT;
        b_2.x(b_2.n(keyType2, new SlotBinding(2, scope2)));
        Class<SlotKey> keyType3 = SlotKey.class;
        SlotScope scope3 = SlotScope.DEFAULT;
        b_2.x(b_2.n(keyType3, new SlotBinding(3, scope3)));
        Class<SlotKey> keyType4 = SlotKey.class;
        SlotScope scope4 = SlotScope.DEFAULT;
        b_2.x(b_2.n(keyType4, new SlotBinding(4, scope4)));
        Class<SlotKey> keyType5 = SlotKey.class;
        SlotScope scope5 = SlotScope.DEFAULT;
        b_2.x(b_2.n(keyType5, new SlotBinding(5, scope5)));
        Class<SlotKey> keyType6 = SlotKey.class;
        SlotScope scope6 = SlotScope.DEFAULT;
        b_2.x(b_2.n(keyType6, new SlotBinding(6, scope6)));
        Class<SlotKey> keyType7 = SlotKey.class;
        SlotScope scope7 = SlotScope.DEFAULT;
        b_2.x(b_2.n(keyType7, new SlotBinding(7, scope7)));
    }

    @Override // Handler
    public final void handle(Object target, Object callback) {
        b_2.t(target);
        HandlerContext request = (HandlerContext) callback;

        throw null;
    }

}
