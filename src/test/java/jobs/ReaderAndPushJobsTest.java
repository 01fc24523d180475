/*
 * Robolectric tests for the QR code screen, the receipt reader, push notifications, geofence
 * alerts, the boot receiver and the background-location prompt. feed simulates a scan without a
 * camera by building one Barcode inside the frame guide and passing it to the scanner's analyzer
 * callback. scan and openReader drive the screens up to that point, and started drains recorded
 * intents to find a screen. push and registerToken call the Firebase messaging service directly,
 * and get reads the local backend over HTTP to see what the app sent. Camera, location and
 * notification permissions are granted before each test.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.work.Configuration;

import com.google.android.gms.location.Geofence;
import com.google.firebase.messaging.RemoteMessage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import br.com.ralratro.mbleitornf.MBLBarcodeActivity;
import br.com.ralratro.mbleitornf.MBLExibirNotaActivity;
import br.com.ralratro.mobitsplaza.BarcodeActivity;
import br.com.ralratro.mobitsplaza.QRCodeActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.SplashActivity;
import br.com.ralratro.mobitsplaza.TipoEnvioNotasActivity;
import br.com.ralratro.mobitsplaza.notificacao.RalratroPlazaFirebaseMessagingService;
import br.com.ralratro.mobitsplaza.receivers.BootReceiver;
import br.com.ralratro.mobitsplaza.receivers.GeofenceBroadcastReceiver;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;
import favoritos.EntityListLoader;
import favoritos.Favorito;
import model.NotaMetadata;
import start.AppStart;

/** Jobs C17 (QR code), H1-H3 (receipt reader) and I1-I5 (push, geofence, boot, background location). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReaderAndPushJobsTest {

    /**
     * The receipt key is embedded in NFCE's p parameter ahead of pipe-separated fields; h1 checks
     * that both come back unchanged.
     */
    private static final String KEY = "43241234567890000130650010000012341000012346";
    private static final String NFCE = "https://www.sefaz.rs.gov.br/NFCE/NFCE-COM.aspx?p=" + KEY + "|2|1|1|ABCDEF";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppStart.startBackend();
        // Granted up front so screens don't stop at permission requests; tests that need a denial
        // revoke it themselves.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
    }

    // ------------------------------------------------------------------ C17

    /** Scans on the QR code screen through the scanner screen: returns the decoded barcode's result. */
    private Intent scan(int format, String value) throws Exception {
        // A fresh QR screen on each call; child 1 of qrcode_layout is the view whose click starts
        // the scanner for result.
        QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        ((ViewGroup) qr.findViewById(R.id.qrcode_layout)).getChildAt(1).performClick();
        Intent started = shadowOf(qr).getNextStartedActivityForResult().intent;
        BarcodeActivity scanner = (BarcodeActivity) AppStart.launch(started);
        // Feeds one code through the scanner's own analyzer callback, using its analysis
        // resolution and the sizes of its preview and frame-guide views.
        feed(scanner.scanner.analyzer.callback, scanner.scanner.resolution, scanner.previewView, scanner.delimiterView, format, value);
        // A recognized code makes the scanner finish with its result.
        assertTrue(scanner.isFinishing());
        // Robolectric does not deliver results, so the scanner's code and intent are handed back
        // to the QR screen, which then shows them.
        shadowOf(qr).receiveResult(started, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        lastQr = qr;
        return shadowOf(scanner).getResultIntent();
    }

    /**
     * Set by scan to the QR screen of the last scan, so tests can read its result views.
     */
    private QRCodeActivity lastQr;

    /** What the barcode analyzer hands over for one frame: a code whose box lies inside the frame guide. */
    private static void feed(analysis.AnalyzerCallback analyzer, android.util.Size size, View preview, View frame,
            int format, String value) {
        // The analysis frame's width and height are swapped against the preview, so preview width
        // pairs with size height; for example, a 720 px wide preview over a 1280x720 size gives sx
        // = 1.
        float sx = preview.getWidth() / (float) size.getHeight();
        float sy = preview.getHeight() / (float) size.getWidth();
        vision.Barcode code = new vision.Barcode();
        // The guide's edges in analysis pixels, moved one pixel inward (ceil plus 1 on left and
        // top, truncation minus 1 on right and bottom), so the box lies strictly inside the guide;
        // for example, sx = 0.5 and guide left 101 give 101 / 0.5 = 202, then 203.
        code.boundingBox = new Rect((int) Math.ceil(frame.getLeft() / sx) + 1, (int) Math.ceil(frame.getTop() / sy) + 1,
                (int) (frame.getRight() / sx) - 1, (int) (frame.getBottom() / sy) - 1);
        code.rawValue = value;
        code.displayValue = value;
        code.format = format;
        // A single-element list, one barcode per frame.
        analyzer.analyze(java.util.Collections.singletonList(code));
    }

    @Test
    public void c17ScannedSiteOpensInTheBrowser() throws Exception {
        // A URL read with format 8 shows the site button with the URL, and its click opens the URL
        // with ACTION_VIEW.
        scan(8, "https://www.app.example/promo");
        Button site = lastQr.findViewById(R.id.qrcode_result_site);
        assertEquals(View.VISIBLE, site.getVisibility());
        assertEquals("https://www.app.example/promo", site.getText().toString());
        site.performClick();
        Intent opened = shadowOf(lastQr).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.app.example/promo", opened.getDataString());
    }

    @Test
    public void c17ContentDecidesTheAction() throws Exception {
        // tel: content fills the phone button with the number after the prefix; smsto: fills the
        // SMS button with the number between the colons.
        scan(4, "tel:5551234");
        assertEquals("5551234", ((Button) lastQr.findViewById(R.id.qrcode_result_tel)).getText().toString());
        scan(7, "smsto:12345:oi");
        assertEquals("12345", ((Button) lastQr.findViewById(R.id.qrcode_result_sms)).getText().toString());
        // an sms link with no number is shown as text
        scan(7, "sms:");
        assertEquals("sms:", ((TextView) lastQr.findViewById(R.id.qrcode_default_result)).getText().toString());
        // Plain text goes to the default text view, and the qrcode_result group is hidden.
        scan(7, "texto qualquer");
        TextView text = lastQr.findViewById(R.id.qrcode_default_result);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("texto qualquer", text.getText().toString());
        assertEquals(View.GONE, lastQr.findViewById(R.id.qrcode_result).getVisibility());
    }

    @Test
    public void c17NoCameraOrPermissionDeniedShowsWhy() throws Exception {
        // The camera is denied, and a denial for request code 2 is delivered to the screen, which
        // shows the no-permission message.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        BarcodeActivity scanner = Robolectric.buildActivity(BarcodeActivity.class).setup().get();
        scanner.onRequestPermissionsResult(2, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.sem_permissao_camera), dialogMessage());
        // With cameras at 0 a new scanner screen shows the camera-unavailable message; finally
        // restores 1 so later tests keep a camera.
        provider.CameraProviderHolder.cameras = 0;
        try {
            Robolectric.buildActivity(BarcodeActivity.class).setup();
            assertEquals(app.getString(R.string.erro_camera_nao_disponivel), dialogMessage());
        } finally {
            provider.CameraProviderHolder.cameras = 1;
        }
    }

    private static String dialogMessage() {
        // Reads the message view of the latest dialog and fails with NullPointerException when no
        // dialog was shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    // ------------------------------------------------------------------ H1-H3

    /** Opens the reader from "send receipts" with the given reader key; returns the reader screen. */
    private MBLBarcodeActivity openReader(String key) throws Exception {
        // chave_leitor_mobile carries the reader key; the QR button must be visible before it is
        // clicked.
        Intent intent = new Intent(app, TipoEnvioNotasActivity.class).putExtra("chave_leitor_mobile", key);
        TipoEnvioNotasActivity sending = (TipoEnvioNotasActivity) AppStart.launch(intent);
        assertTrue(sending.findViewById(R.id.button_qrcode).isShown());
        sending.findViewById(R.id.button_qrcode).performClick();
        // The click's start is recorded on the application's queue, so it is read there rather
        // than from the sending screen.
        Intent reader = shadowOf(app).getNextStartedActivity();
        assertEquals(MBLBarcodeActivity.class.getName(), reader.getComponent().getClassName());
        return (MBLBarcodeActivity) AppStart.launch(reader);
    }

    private static void feed(MBLBarcodeActivity reader, String value) {
        // Reader scans always use format 8 and the reader's own analyzer, resolution and views.
        feed(reader.scanner.analyzer.callback, reader.scanner.resolution, reader.previewView, reader.delimiterView, 8, value);
    }

    /** The last screen of that type the activity started, or null. */
    private static Intent started(Activity from, Class<?> type) {
        // Consumes every recorded start of from and keeps the last one of that type; intents
        // without a component, such as implicit ones, are skipped.
        Intent found = null;
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                found = next;
            }
        }
        return found;
    }

    /** H1: the code read is submitted with the reader key; the receipt's page opens for review. */
    private Intent scanReceipt() throws Exception {
        // Reader key leitor-ralratro is set, so the code read is submitted and the review page
        // should open.
        MBLBarcodeActivity reader = openReader("leitor-ralratro");
        feed(reader, NFCE);
        AppStart.settle(1500);
        Intent review = started(reader, MBLExibirNotaActivity.class);
        assertNotNull("review screen not opened", review);
        return review;
    }

    @Test
    public void h1ReceiptCodeOpensItsPage() throws Exception {
        // The review intent carries NotaMetadata with the key, two alternative pages and the
        // scanned URL selected.
        NotaMetadata nota = scanReceipt().getParcelableExtra("metadados_nota");
        assertEquals(KEY, nota.code);
        assertEquals(2, nota.alternatives.size());
        assertEquals(NFCE, nota.getSelectedNota().url);
    }

    @Test
    public void h1CodeReadWithoutKeyGoesBackToTheCaller() throws Exception {
        // With an empty reader key the reader finishes at once and opens no review screen.
        MBLBarcodeActivity reader = openReader("");
        feed(reader, NFCE);
        assertTrue(reader.isFinishing());
        assertNull(started(reader, MBLExibirNotaActivity.class));
    }

    @Test
    public void h2ConfirmedReceiptIsSentAndTheScreenCloses() throws Exception {
        Intent review = scanReceipt();
        MBLExibirNotaActivity page = (MBLExibirNotaActivity) AppStart.launch(review);
        // The review page loads the scanned URL into its WebView.
        assertEquals(NFCE, shadowOf(page.webView).getLastLoadedUrl());
        page.findViewById(R.id.botao_confirmar_nota).performClick();
        // The confirm click evaluates JavaScript; its callback gets the page HTML as a quoted JSON
        // string, the form WebView returns.
        shadowOf(page.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"<p>NFC-e 1234 total R$ 120,00</p>\"");
        AppStart.settle(1500);
        assertTrue(page.isFinishing());
        // A successful submission finishes the page with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // the same receipt again: the server's message is shown and the screen stays
        MBLExibirNotaActivity again = (MBLExibirNotaActivity) AppStart.launch(review);
        again.findViewById(R.id.botao_confirmar_nota).performClick();
        shadowOf(again.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("\"<p>NFC-e 1234</p>\"");
        AppStart.settle(1500);
        assertTrue(AppStart.texts(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView()).toString(),
                AppStart.texts(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView()).contains("Nota já enviada"));
        // The duplicate is refused with the server's message, and the page stays open.
        assertTrue(!again.isFinishing());
    }

    @Test
    public void h3AlternativePageThenGiveUp() throws Exception {
        MBLExibirNotaActivity page = (MBLExibirNotaActivity) AppStart.launch(scanReceipt());
        // The alternative option loads the consultation page in the same WebView.
        page.findViewById(R.id.botao_mudar_envio).performClick();
        page.alternativeDialog.dialog.findViewById(R.id.botao_dialog_tentativa_alternativa).performClick();
        assertTrue(shadowOf(page.webView).getLastLoadedUrl(), shadowOf(page.webView).getLastLoadedUrl().contains("/nfce/consulta.html"));
        page.findViewById(R.id.botao_mudar_envio).performClick();
        // On the second open the alternative button is gone, so only giving up remains; giving up
        // finishes with RESULT_OK.
        assertEquals(View.GONE, page.alternativeDialog.dialog.findViewById(R.id.botao_dialog_tentativa_alternativa).getVisibility());
        page.alternativeDialog.dialog.findViewById(R.id.botao_dialog_desistir).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    // ------------------------------------------------------------------ I1-I5

    private List<Notification> notifications() {
        // Every notification posted so far, read from the shadow notification manager in posting
        // order.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String text(Notification n) {
        // String.valueOf turns a missing text into "null" instead of throwing.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private void push(String... keyValues) throws Exception {
        Bundle data = new Bundle();
        // Arguments alternate key and value; for example, push("texto", "A", "url", "B") puts
        // texto=A and url=B, and an odd count throws ArrayIndexOutOfBoundsException on the last
        // key.
        for (int i = 0; i < keyValues.length; i += 2) {
            data.putString(keyValues[i], keyValues[i + 1]);
        }
        // The service is created by Robolectric and gets the message directly; settle lets the
        // notification be posted.
        Robolectric.setupService(RalratroPlazaFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        AppStart.settle(100);
    }

    @Test
    public void i1PushMessageIsShown() throws Exception {
        push("texto", "Liquidação de inverno!");
        Notification n = notifications().get(0);
        assertEquals("Liquidação de inverno!", text(n));
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        // Tapping opens DestaquesActivity with the push text under textoNotificacao.
        assertTrue(opens.getComponent().getClassName().endsWith(".DestaquesActivity"));
        assertEquals("Liquidação de inverno!", opens.getStringExtra("textoNotificacao"));
    }

    @Test
    public void i1DataShapesChooseWhatOpens() throws Exception {
        push("texto", "Site", "exibirSite", "true", "url", "https://www.app.example/site");
        push("texto", "Link", "url", "https://www.app.example/link");
        push("texto", "Sem url", "exibirSite", "true");
        List<Notification> all = notifications();
        assertEquals(3, all.size());
        // With exibirSite and url, the second intent of the back stack opens ExibirSiteActivity
        // with that url.
        Intent[] site = shadowOf(all.get(0).contentIntent).getSavedIntents();
        assertTrue(site[1].getComponent().getClassName().endsWith(".ExibirSiteActivity"));
        assertEquals("https://www.app.example/site", site[1].getStringExtra("url"));
        Intent[] link = shadowOf(all.get(1).contentIntent).getSavedIntents();
        // A url alone gives a stack starting at SplashActivity and then a view intent on the url;
        // exibirSite without url falls back to a fixed site address.
        assertEquals(SplashActivity.class.getName(), link[0].getComponent().getClassName());
        assertEquals("https://www.app.example/link", link[1].getDataString());
        assertEquals("https://www.app.example/", shadowOf(all.get(2).contentIntent).getSavedIntents()[1].getDataString());
    }

    private static String get(String path) throws Exception {
        // Talks to the local backend on port 8089; status 400 and above is read from the error
        // stream, and the result is the status code, a space and the body, for example "404 ...".
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8089" + path).openConnection();
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return c.getResponseCode() + " " + out.toString("UTF-8");
        }
    }

    /** I2: the stored token is registered with the favourite stores. */
    private void registerToken(String token) throws Exception {
        // Saves the token, stores favourite store 1, then calls onNewToken; settle lets the
        // registration reach the backend.
        RalratroPlazaApplication.saveGcmToken(token);
        Favorito aurora = new Favorito();
        aurora.storeId = 1;
        aurora.name = "Aurora Calçados";
        new EntityListLoader(app).salvar(aurora);
        Robolectric.setupService(RalratroPlazaFirebaseMessagingService.class).onNewToken(token);
        AppStart.settle(1000);
    }

    @Test
    public void i2TokenIsRegisteredWithFavourites() throws Exception {
        // nanoTime keeps the token unique, so records from earlier runs cannot match.
        String token = "token-i2-" + System.nanoTime();
        // No alert record exists for the token before registration, and one with loja_id 1 exists
        // after it.
        assertTrue(get("/alertas/" + token + ".json").startsWith("404"));
        registerToken(token);
        assertEquals(token, RalratroPlazaApplication.getGcmToken(app));
        String alert = get("/alertas/" + token + ".json");
        assertTrue(alert, alert.startsWith("200") && alert.contains("\"loja_id\":1"));
    }

    /** The geofence's ENTER event as Play services delivers it to the receiver. */
    private static Intent enterEvent() {
        // One Geofence is written to a Parcel and marshalled to bytes; the intent carries the
        // ENTER transition and a list holding one byte array per geofence.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        ((android.os.Parcelable) new Geofence.Builder().setRequestId("mall").setCircularRegion(-23.55, -46.63, 500)
                .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build())
                .writeToParcel(parcel, 0);
        java.util.ArrayList<byte[]> geofences = new java.util.ArrayList<>();
        geofences.add(parcel.marshall());
        // marshall returns a copy of the bytes, so the parcel can be recycled before the list is
        // used.
        parcel.recycle();
        return new Intent(RuntimeEnvironment.getApplication(), GeofenceBroadcastReceiver.class)
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", geofences);
    }

    @Test
    public void i3ArrivingAtTheMallPostsTheAlert() throws Exception {
        String token = "token-i3-" + System.nanoTime();
        registerToken(token);
        // WorkManager as its test helper sets it up: the app's process is its default one
        androidx.work.impl.WorkManagerImpl.setDelegate(androidx.work.impl.WorkManagerImplExtKt.createWorkManager(app,
                new Configuration.Builder().setDefaultProcessName(app.getPackageName()).build()));
        // First ENTER: the alert names the favourite store, and the tap ends on LojaActivity.
        new GeofenceBroadcastReceiver().onReceive(app, enterEvent());
        // 4000 ms of settle gives the background work started by the receiver time to run and
        // post.
        AppStart.settle(4000);
        // The newest notification is the last one in the list.
        Notification n = notifications().get(notifications().size() - 1);
        assertEquals("Você está perto de Aurora Calçados!", text(n));
        Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
        assertTrue(stack[stack.length - 1].getComponent().getClassName().endsWith(".LojaActivity"));

        // the next arrival announces the current promotion
        new GeofenceBroadcastReceiver().onReceive(app, enterEvent());
        AppStart.settle(4000);
        n = notifications().get(notifications().size() - 1);
        assertEquals("Concorra a um carro", text(n));
        stack = shadowOf(n.contentIntent).getSavedIntents();
        assertTrue(stack[stack.length - 1].getComponent().getClassName().endsWith(".PromocaoActivity"));
    }

    @Test
    public void i4BootReArmsTheGeofence() throws Exception {
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppStart.settle(100);
        // FLAG_NO_CREATE returns null unless a matching broadcast PendingIntent already exists, so
        // a non-null result shows the boot receiver set the geofence broadcast up again.
        assertNotNull(android.app.PendingIntent.getBroadcast(app, 0, new Intent(app, GeofenceBroadcastReceiver.class),
                android.app.PendingIntent.FLAG_NO_CREATE | android.app.PendingIntent.FLAG_MUTABLE));
    }

    @Test
    public void i5BackgroundLocationPrompt() throws Exception {
        // what Android and the user provide at start: the manifest's providers, free storage, the prompt's rationale
        for (android.content.pm.ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            // Each provider declared in the manifest is created, as Android does when the process
            // starts.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(android.content.ContentProvider.class)).create(provider);
        }
        // Gives the data directory block counts so free-space checks see free storage.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 500000, 250000, 250000);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        // Background location denied with a rationale to show: launching the app posts
        // notification 5, which opens SplashActivity with veioDePushLocalizacao set.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION, true);
        AppStart.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(5);
        assertNotNull(n);
        Intent opens = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("veioDePushLocalizacao", false));
    }
}
