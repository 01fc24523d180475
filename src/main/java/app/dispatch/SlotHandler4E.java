/*
 * Creates a shared TypeRegistrar INSTANCE at class initialization, then sends four Event bindings,
 * 1 to 4, through b_2.n and b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import registry.RegistryContext;
import registry.TypeRegistrar;

public final class SlotHandler4E implements TypeRegistrar {
    @Override
    public final void handle(Object instance, Object argument) {
        // Runs before the cast, so b_2.t gets the instance even if the argument has the wrong
        // type.
        b_2.t(instance);
        RegistryContext context = (RegistryContext) argument;
        throw null;
    }

    public static final SlotHandler4E INSTANCE;

    static {
        SlotHandler4E obj = new SlotHandler4E();
        INSTANCE = obj;
        b_2.x(b_2.n(Event.class, new Binding(1, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(2, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(3, Priority.DEFAULT)));
        b_2.x(b_2.n(Event.class, new Binding(4, Priority.DEFAULT)));
    }
}
