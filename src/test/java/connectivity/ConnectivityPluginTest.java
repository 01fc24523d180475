/*
 * Drives ConnectionCheckHandler directly with MethodCall objects, with no running engine.
 * Robolectric's shadow ConnectivityManager is given capabilities for the active network, and the
 * handler reads them through a NetworkMonitor. Reply collects every answer in call order, so a
 * single list is checked at the end.
 */
package connectivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import app.push.NetworkMonitor;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The host's part of the connectivity plug-in: the engine's "check" call on the method channel. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityPluginTest {

    /**
     * Stores each callback as one entry in answers, in the order the handler calls it. Errors keep
     * only their code, as "error <code>", so they compare as plain strings.
     */
    static final class Reply implements MethodChannel.Result {
        final List<Object> answers = new ArrayList<>();

        public void success(Object result) {
            answers.add(result);
        }

        public void error(String code, String message, Object details) {
            answers.add("error " + code);
        }

        public void notImplemented() {
            answers.add("not implemented");
        }
    }

    @Test
    public void checkAnswersTheActiveNetworkTypesAndOtherMethodsAreNotImplemented() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // The capabilities are attached to the network the manager reports as active, which is the
        // one "check" is expected to read.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);

        ConnectionCheckHandler handler = new ConnectionCheckHandler(new NetworkMonitor(manager));
        Reply reply = new Reply();
        handler.onMethodCall(new MethodCall("check", null), reply);
        handler.onMethodCall(new MethodCall("listen", null), reply);

        List<String> wifi = new ArrayList<>();
        wifi.add("wifi");
        // assertEquals uses List.equals, so any list holding just "wifi" matches. Index 0 is the
        // "check" answer because that call was made first, and index 1 belongs to "listen".
        assertEquals(wifi, reply.answers.get(0));
        assertEquals("not implemented", reply.answers.get(1));
    }
}
