package component;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's screen registry: resolves a screen to the class that this build of the app holds.
 * A flavour replaces a screen by a subclass of the same simple name in the package named by the
 * application id (e.g. br.com.ralratro.mobitsplaza.shoppingmueller.DestaquesActivity); screens it
 * does not replace resolve to the base class. Flavour classes are looked up by name, so the
 * registry needs none of them to compile.
 */
public final class ComponentRef {

    public final Context context;
    public final String packageName;
    private final Map<Class<?>, Class<?>> resolved = new HashMap<>();

    public ComponentRef(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

    /** The class that stands for screen in this build: the flavour's subclass, else screen. */
    @SuppressWarnings("unchecked")
    public synchronized <T> Class<? extends T> resolveClass(Class<T> screen) {
        Class<?> found = resolved.get(screen);
        if (found == null) {
            found = screen;
            String flavourPackage = context.getPackageName();
            if (!flavourPackage.equals(screen.getPackage().getName())) {
                try {
                    Class<?> candidate = Class.forName(flavourPackage + "." + screen.getSimpleName());
                    if (screen.isAssignableFrom(candidate)) {
                        found = candidate;
                    }
                } catch (ClassNotFoundException e) {
                    // this build keeps the base screen
                }
            }
            resolved.put(screen, found);
        }
        return (Class<? extends T>) found;
    }

    /**
     * A new instance of the screen's class in this build; for activities the callers take its
     * class for an Intent, fragments are shown as they are.
     */
    public <T> T resolve(Class<T> screen) {
        Class<? extends T> target = resolveClass(screen);
        try {
            return target.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + target.getName(), e);
        }
    }
}
