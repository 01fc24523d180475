/*
 * Creates a shared TypeRegistrar INSTANCE at class initialization and passes one Event binding,
 * number 1 at Priority.DEFAULT, through b_2.n and b_2.x.
 */
package app.dispatch;

import android.support.v4.media.b_2;
import registry.RegistryContext;
import registry.TypeRegistrar;

public final class SlotHandler1A implements TypeRegistrar {
    @Override
    public final void handle(Object instance, Object argument) {
        // Happens before the cast, so b_2.t is called even for an argument of the wrong type.
        b_2.t(instance);
        RegistryContext context = (RegistryContext) argument;
        throw null;
    }

    public static final SlotHandler1A INSTANCE;

    static {
        SlotHandler1A obj = new SlotHandler1A();
        INSTANCE = obj;
        b_2.x(b_2.n(Event.class, new Binding(1, Priority.DEFAULT)));
    }
}
