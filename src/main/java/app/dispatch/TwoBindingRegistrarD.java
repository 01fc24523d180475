package app.dispatch;

import android.support.v4.media.b_2;
import handler.Handler;
import handler.HandlerContext;

/**
 * Singleton handler. INSTANCE is assigned before the static block's two binding calls.
 */
public final class TwoBindingRegistrarD implements Handler {
    public static final TwoBindingRegistrarD INSTANCE = new TwoBindingRegistrarD();

    static {
        Class<SlotKey> keyType1 = SlotKey.class;
        SlotScope scope1 = SlotScope.DEFAULT;
        b_2.x(b_2.n(keyType1, new SlotBinding(1, scope1)));
        Class<SlotKey> keyType2 = SlotKey.class;
        SlotScope scope2 = SlotScope.DEFAULT;
        b_2.x(b_2.n(keyType2, new SlotBinding(2, scope2)));
    }

    @Override // Handler
    public final void handle(Object target, Object callback) {
        b_2.t(target);
        HandlerContext request = (HandlerContext) callback;

        throw null;
    }

}
