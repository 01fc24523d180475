package creator;

import android.content.Context;

/**
 * Stand-in for the outside SDK that the application initialises first in onCreate
 * (`CreatorFactory.instance.initialize(context, options)`); the shrunk name does not tell which
 * SDK it was. It keeps the context and options it was given and does nothing else.
 */
public final class CreatorFactory {

    public static final CreatorFactory instance = new CreatorFactory();

    public Context context;
    public Object options;

    public void initialize(Context context, Object options) {
        this.context = context.getApplicationContext();
        this.options = options;
    }
}
