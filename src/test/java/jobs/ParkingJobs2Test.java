/*
 * Robolectric tests for the parking flows that hand the user over to an external payment
 * framework, chosen by the PAGAMENTO_DISPONIVEL meta-data value that provider(int) writes into the
 * app's package info. Each test starts the local backend and clears the static
 * PaymentHandler.instance before and after it runs. The tests reuse ParkingJobsTest's helpers to
 * sign up, open parking and pay tickets. They then check the framework screen's text through
 * frameworkText, which finds that screen's fragment by tag, and the logged analytics screen views
 * through screenTracked. The @After hook puts the meta-data back to 2.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.mall.model.Coupon;
import app.mall.model.Offer;
import app.parking.PaymentHandler;
import app.request.CouponRequest;
import br.com.ralratro.mobitsplaza.CupomActivity;
import br.com.ralratro.mobitsplaza.EstacionamentoActivity;
import br.com.ralratro.mobitsplaza.ExtratoNEPOSActivity;
import br.com.ralratro.mobitsplaza.FrameworkEstacionamentoFragmentActivity;
import br.com.ralratro.mobitsplaza.MinhaContaActivity;
import br.com.ralratro.mobitsplaza.ReciboNEPOSActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import start.AppStart;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * Parking (area G), the external framework flows: the app loads the framework by reflection and
 * runs through its stand-in in stubs/, which opens its screens and pays nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingJobs2Test {

    /**
     * Robolectric's application for this test, through which every helper reads preferences,
     * strings, resources and system services.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void backend() throws Exception {
        // Each test gets a running backend before any request is made, including the sign-up that
        // most tests start with.
        AppStart.startBackend();
        // PaymentHandler.instance is static, so a handler created in an earlier test would
        // otherwise be reused; clearing it lets the next getInstance build one after provider(...)
        // has set this test's value.
        PaymentHandler.instance = null;
    }

    @After
    public void provider() throws Exception {
        // Restores value 2 and an online network after each test, then clears the handler again so
        // nothing from this test's provider carries over.
        provider(2);
        PaymentHandler.instance = null;
    }

    /** The manifest's PAGAMENTO_DISPONIVEL, as another build of the app sets it; and a device online. */
    void provider(int value) throws Exception {
        // The shadow connectivity manager is given an active network with the INTERNET capability,
        // so connectivity checks in the code under test see the device online.
        ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(net).setNetworkCapabilities(net.getActiveNetwork(), internet);
        // Writes the value into the application meta-data of the package info, the place a
        // manifest meta-data entry is read from, so the value takes effect without another build.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putInt("PAGAMENTO_DISPONIVEL", value);
    }

    @Test
    public void g8WpsParkingOpensTheFrameworkScreen() throws Exception {
        // Provider 1: parking starts the framework activity for result with request code 2000 and
        // finishes itself; the framework screen tagged estacionamento_wps shows the mall's short
        // name and logs a screen_view.
        ParkingJobsTest.signUp(true);
        provider(1);
        Activity parking = ParkingJobsTest.parking();
        // settle lets the asynchronous work and main-looper tasks finish before the started intent
        // is read.
        AppStart.settle(1500);
        ShadowActivity.IntentForResult framework = shadowOf(parking).getNextStartedActivityForResult();
        assertEquals(FrameworkEstacionamentoFragmentActivity.class.getName(), framework.intent.getComponent().getClassName());
        assertEquals(2000, framework.requestCode);
        assertTrue(parking.isFinishing());
        // Robolectric only records started activities, so the framework intent is launched by hand
        // to reach its screen.
        Activity screen = AppStart.launch(framework.intent);
        assertTrue(frameworkText(screen, "estacionamento_wps").contains(app.getString(R.string.apelido_shopping)));
        assertTrue(screenTracked("estacionamento_wps"));
    }

    /** The text of the framework stand-in's screen under that tag (its own screen or dialog). */
    static String frameworkText(Activity host, String tag) {
        // findFragmentByTag returns null when the framework did not add a screen under that tag,
        // and assertNotNull then fails with the tag as its message.
        Fragment screen = ((FragmentActivity) host).getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, screen);
        // The fragment's root view must be a TextView; any other view type fails the cast.
        return ((TextView) screen.getView()).getText().toString();
    }

    /**
     * True when any recorded analytics event is a screen_view whose screen_name equals name;
     * calling equals on name keeps a missing parameter from throwing.
     */
    boolean screenTracked(String name) {
        for (FirebaseAnalytics.Event event : FirebaseAnalytics.getInstance(app).events) {
            if (event.name.equals("screen_view") && name.equals(event.params.getString("screen_name"))) return true;
        }
        return false;
    }

    @Test
    public void g8LinkcAndNeposPagparkOpenTheirFrameworkScreens() throws Exception {
        ParkingJobsTest.signUp(true);
        // Indexed directly by provider value, so only entries 3 and 4 are ever read.
        String[] screens = {"", "", "", "estacionamento_nepos", "estacionamento_linkc"};
        for (int provider = 3; provider <= 4; provider++) {
            // Cleared on each pass so provider 4 is not served by the handler built for provider
            // 3.
            PaymentHandler.instance = null;
            provider(provider);
            Activity parking = ParkingJobsTest.parking();
            AppStart.settle(1500);
            Activity screen = AppStart.launch(shadowOf(parking).getNextStartedActivityForResult().intent);
            assertTrue(frameworkText(screen, screens[provider]).contains(app.getString(R.string.apelido_shopping)));
            assertTrue(screenTracked(screens[provider]));
        }
    }

    @Test
    public void g8APendingPixTransactionIsReopened() throws Exception {
        ParkingJobsTest.signUp(true);
        provider(1);
        // The uuid comes from the customer JSON that signUp saved under cliente_objeto in the
        // cliente preferences.
        String uuid = new JSONObject(app.getSharedPreferences("cliente", 0).getString("cliente_objeto", "")).getString("uuid");
        // The saved-transaction preferences file name joins the uuid with the parking
        // establishment id; commit() writes synchronously, so the flag and ticket 777 are in place
        // before the framework is launched.
        app.getSharedPreferences("transacao_salva" + uuid + app.getResources().getInteger(R.integer.id_estabelecimento_estacionamento_wps), 0)
                .edit().putBoolean("transacao_pendente_status", true).putString("numeroTicket", "777").commit();
        // The PagamentoPixPendente extra asks the framework activity to reopen the saved
        // transaction, which it shows under estacionamento_wps_transacao with the ticket number.
        Activity screen = AppStart.launch(new Intent(app, FrameworkEstacionamentoFragmentActivity.class).putExtra("PagamentoPixPendente", true));
        assertTrue(frameworkText(screen, "estacionamento_wps_transacao").contains("Ticket 777"));
    }

    @Test
    public void g8AFrameworkThatCannotOpenEndsTheScreenWithTheError() throws Exception {
        ParkingJobsTest.signUp(true);
        provider(1);
        MinhaContaActivity host = (MinhaContaActivity) AppStart.launch(new Intent(app, MinhaContaActivity.class));
        // a host without the framework's container: the framework answers onError
        PaymentHandler.getInstance(host).onPaymentResult(host, null, host.getSupportFragmentManager());
        // The latest dialog carries the framework-error description; pressing its positive button
        // and settling finishes the host.
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(AppStart.texts(error.getWindow().getDecorView()).toString().contains(app.getString(R.string.erro_abrir_framework_descricao)));
        ((AlertDialog) error).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle(100);
        assertTrue(host.isFinishing());
    }

    @Test
    public void g8WithoutAFrameworkTheScreenReportsTheError() throws Exception {
        // The activity is launched without signing up or calling provider(...), and the error
        // dialog must appear anyway.
        AppStart.launch(new Intent(app, FrameworkEstacionamentoFragmentActivity.class));
        String texts = AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
        assertTrue(texts, texts.contains(app.getString(R.string.erro_abrir_framework_descricao)));
    }

    @Test
    public void g9StatementFromTheAccount() throws Exception {
        ParkingJobsTest.signUp(true);
        MinhaContaActivity account = (MinhaContaActivity) AppStart.launch(new Intent(app, MinhaContaActivity.class));
        // Before provider(...) is called, the statement button starts ExtratoNEPOSActivity instead
        // of a framework screen.
        account.onClickIrParaExtrato(null);
        assertEquals(ExtratoNEPOSActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());

        PaymentHandler.instance = null;
        provider(1);
        account = (MinhaContaActivity) AppStart.launch(new Intent(app, MinhaContaActivity.class));
        AppStart.settle(1000);
        while (shadowOf(account).getNextStartedActivity() != null) ;
        // With provider 1 the click first refreshes the account and then adds the framework
        // statement fragment to the account screen itself, so no new activity is started.
        account.onClickIrParaExtrato(null);
        AppStart.settle(1500);
        // the account was refreshed, then the framework shows its statement over the account
        assertNull(shadowOf(account).getNextStartedActivity());
        assertTrue(frameworkText(account, "estacionamento_wps_extrato").contains("Extrato"));

        // Indexed by provider value like screens above, so only entries 3 and 4 are read.
        String[] statements = {"", "", "", "estacionamento_nepos_extrato", "estacionamento_linkc_extrato"};
        for (int provider = 3; provider <= 4; provider++) {
            PaymentHandler.instance = null;
            provider(provider);
            // A fresh account screen for each provider, so the fragment found belongs to that
            // provider's handler.
            account = (MinhaContaActivity) AppStart.launch(new Intent(app, MinhaContaActivity.class));
            AppStart.settle(1000);
            account.onClickIrParaExtrato(null);
            AppStart.settle(1500);
            assertTrue(frameworkText(account, statements[provider]).contains("Extrato"));
        }
    }

    @Test
    public void g10ParkingCouponOpensTheFrameworkWithTheCoupon() throws Exception {
        ParkingJobsTest.signUp(true);
        provider(1);
        // A coupon with id 9002 built from JSON; its offer is then fetched with CouponRequest and
        // attached, because the screen under test reads the offer's parking code and description.
        Coupon coupon = new Coupon(new JSONObject().put("id", 9002).put("codigo", "556").put("data_fim", "2030-12-31T23:59")
                .put("emitido_em", "2026-12-18").put("status_temporal", "emitido").put("exibicao_codigo", "qrcode"));
        ParkingJobsTest.Result r = new ParkingJobsTest.Result();
        // run blocks until the request answers and fails the test on an error, so the offer is
        // loaded before the coupon screen opens.
        coupon.offer = (Offer) ParkingJobsTest.run(new CouponRequest(r, null, 73), r).getResult();
        Activity shown = AppStart.launch(new Intent(app, CupomActivity.class).putExtra("cupomEmitido", coupon));
        shown.findViewById(R.id.bt_abrir_estacionamento).performClick();
        AppStart.settle(1500);
        Intent framework = shadowOf(shown).getNextStartedActivityForResult().intent;
        assertEquals(FrameworkEstacionamentoFragmentActivity.class.getName(), framework.getComponent().getClassName());
        // The coupon travels as the CupomEmitido parcelable extra, and its id must survive the
        // round trip.
        assertEquals(9002, ((Coupon) framework.getParcelableExtra("CupomEmitido")).id);
        // The framework screen reads "Cupom 9002: " followed by the offer description.
        assertTrue(frameworkText(AppStart.launch(framework), "estacionamento_wps").contains("Cupom 9002: " + coupon.offer.description));

        // an offer whose parking discount code is no number: the framework is not opened
        coupon.offer.parkingCode = null;
        // Same framework intent with the coupon whose parkingCode is null: no estacionamento_wps
        // fragment is added.
        FragmentActivity noCode = (FragmentActivity) AppStart.launch(new Intent(framework).putExtra("CupomEmitido", coupon));
        assertNull(noCode.getSupportFragmentManager().findFragmentByTag("estacionamento_wps"));
    }

    @Test
    public void g12TicketLookupReportsItsMetric() throws Exception {
        ParkingJobsTest.signUp(true);
        ParkingJobsTest.lookUp(ParkingJobsTest.parking(), "123456");
        AppStart.settle(500);
        // The metrics endpoint returns what the app posted; the \A delimiter makes Scanner read
        // the whole body as a single token.
        try (InputStream in = new URL(app.getString(R.string.base_url_parkmonit) + "/api/v1/metricas").openStream()) {
            String metrics = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(metrics, metrics.contains("\"tipo\":\"consulta_ticket\"") && metrics.contains("\"ticket\":\"123456\""));
        }
    }

    @Test
    public void g13PaidParkingAsksForARating() throws Exception {
        ParkingJobsTest.signUp(true);
        // receiptAfterPayment pays ticket 111222 by card and launches the receipt screen.
        ReciboNEPOSActivity shown = (ReciboNEPOSActivity) receiptAfterPayment();
        AppStart.settle(200);
        String texts = AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString();
        assertTrue(texts, texts.contains(app.getString(R.string.avaliacao_titulo)));
        // The rating request must also have written ultimaVersaoRequisitada into the preferences
        // named by shared_pref_prefix.
        assertFalse(shown.getSharedPreferences(app.getString(R.string.shared_pref_prefix), 0).getString("ultimaVersaoRequisitada", "").isEmpty());
    }

    /**
     * Looks up ticket 111222 on a new parking screen, fills a card with brand spinner position 1,
     * pays, and launches the activity the payment screen started next, the receipt.
     */
    Activity receiptAfterPayment() throws Exception {
        br.com.ralratro.mobitsplaza.PagarTicketNEPOSActivity pay = ParkingJobsTest.lookUp(ParkingJobsTest.parking(), "111222");
        ParkingJobsTest.fillCard(pay, "4111111111111111", "12/30", "123", 1);
        pay.pagar(null);
        AppStart.settle(1500);
        return AppStart.launch(shadowOf(pay).getNextStartedActivity());
    }
}
