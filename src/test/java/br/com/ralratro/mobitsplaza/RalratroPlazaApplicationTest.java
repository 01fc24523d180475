/*
 * Checks, under Robolectric, the state the application class sets up when it starts and how it
 * stores the push token. The first test reads the device id from the flavour's shared-preferences
 * file, then checks the static context, package name, flags and base URL the application exposes.
 * The second writes tokens through saveGcmToken and reads them back.
 */
package br.com.ralratro.mobitsplaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RalratroPlazaApplicationTest {

    @Test
    public void onCreateSavesTheDeviceIdAndSetsUpTheAppWideState() {
        RalratroPlazaApplication app = (RalratroPlazaApplication) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences(app.getString(R.string.shared_pref_prefix), 0);

        String deviceId = prefs.getString("idUnicoDevice", "");
        // The id must be "android-" followed by 36 hex digits and hyphens, the length of a textual
        // UUID. The default "" fails the match, so a missing id is caught.
        assertTrue(deviceId, deviceId.matches("android-[0-9a-f-]{36}"));
        assertEquals(app.getApplicationContext(), RalratroPlazaApplication.appContext);
        assertEquals("br.com.ralratro.mobitsplaza", RalratroPlazaApplication.packageName);
        assertTrue(RalratroPlazaApplication.isFavoritosHabilitado());
        assertTrue(RalratroPlazaApplication.possuiFidelidade());
        assertEquals(app.getString(R.string.base_url), RalratroPlazaApplication.getBaseUrl());
    }

    @Test
    public void anEmptyGcmTokenIsStoredAsNull() {
        RalratroPlazaApplication.saveGcmToken("abc");
        assertEquals("abc", RalratroPlazaApplication.getGcmToken(RalratroPlazaApplication.appContext));
        // Saving "" after "abc" must replace the earlier value, and an empty token reads back as
        // null rather than "".
        RalratroPlazaApplication.saveGcmToken("");
        assertEquals(null, RalratroPlazaApplication.getGcmToken(RalratroPlazaApplication.appContext));
    }
}
