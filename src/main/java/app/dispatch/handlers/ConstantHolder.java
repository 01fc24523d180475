/*
 * Exposes the int constant ZERO, which is assigned 0 once when the class initializes.
 */
package app.dispatch.handlers;

import java.util.HashMap;

public abstract class ConstantHolder {

    public static final int ZERO;

    static {
        ZERO = 0;
        // The map is created and immediately discarded.
        new HashMap<>();
    }
}
