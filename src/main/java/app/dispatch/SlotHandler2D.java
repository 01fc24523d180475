/*
 * Sets a shared TypeRegistrar INSTANCE during class initialization, then passes Event bindings 1
 * and 2 through b_2.n and b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import registry.RegistryContext;
import registry.TypeRegistrar;

public final class SlotHandler2D implements TypeRegistrar {
    @Override
    public final void handle(Object instance, Object argument) {
        b_2.t(instance);
        // A non-null argument that is not a RegistryContext makes this cast fail.
        RegistryContext context = (RegistryContext) argument;
        throw null;
    }

    public static final SlotHandler2D INSTANCE;

    static {
        SlotHandler2D obj = new SlotHandler2D();
        INSTANCE = obj;
        b_2.x(b_2.n(Event.class, new Binding(1, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(2, Priority.DEFAULT)));
    }
}
