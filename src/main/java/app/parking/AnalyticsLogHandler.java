/*
 * Acts as the invocation handler behind a dynamic proxy for an analytics callback interface, but
 * only writes log lines. It checks the invoked method's name and argument count. When the count
 * matches, it logs the first argument (and the second for events); otherwise it logs a mismatch
 * message. Every call returns null.
 */
package app.parking;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class AnalyticsLogHandler implements InvocationHandler {
    public final int mode;
    public AnalyticsLogHandler(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        int mode = this.mode;
        switch (mode) {
            case 0:
            case 1:
            default:
                // Both checks require non-null args, so a proxied call with no parameters is
                // ignored. The String casts throw ClassCastException if the leading arguments have
                // another type.
                if (method.getName().equals("exibiuTela") && args != null) {
                    if (args.length == 5) {
                        Log.e("teste", "exibiuTelaAnalytics " + (String) args[0]);
                    } else {
                        Log.e("IntegradorEstacionament", "exibiuTelaAnalytics tem " + args.length
                                + ", mas era esperado 5 parametro");
                    }
                }
                if (method.getName().equals("realizouEvento") && args != null) {
                    if (args.length == 9) {
                        Log.e("teste", "realizouEventoAnalytics" + (String) args[0] + " - "
                                + (String) args[1]);
                    } else {
                        Log.e("IntegradorEstacionament", "realizouEventoAnalytics tem "
                                + args.length + ", mas era esperado 9 parametros");
                    }
                }
                return null;
        }
    }
}
