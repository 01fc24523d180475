/*
 * Robolectric tests that drive the app's coupon screens and coupon requests against a backend
 * started once for the class, checking what each screen shows and which screen it opens next. The
 * `run` helper executes a request and pumps the main looper until its listener reports. `signIn`
 * stores the token and customer the way the sign-in screen does, and must come before any step
 * that needs a session. `tap` finds a visible text, clicks the row or view that owns it and
 * launches whatever activity that click started. Tests that issue coupon 75 also mark it used with
 * a reservation call whose last argument is 2.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.mall.model.Coupon;
import app.mall.model.Customer;
import app.mall.model.Offer;
import app.request.BaseRequest;
import app.request.CouponRedeemRequest;
import app.request.CouponRequest;
import app.request.CouponReservationRequest;
import app.request.ParkingCouponRequest;
import app.request.SignInRequest;
import br.com.ralratro.mobitsplaza.CadastrarContaActivity;
import br.com.ralratro.mobitsplaza.CupomActivity;
import br.com.ralratro.mobitsplaza.ListarCuponsActivity;
import br.com.ralratro.mobitsplaza.ListarCuponsTipoActivity;
import br.com.ralratro.mobitsplaza.ListarMeusCuponsActivity;
import br.com.ralratro.mobitsplaza.VerCupomActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;
import sessao.SessaoUtil;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import start.AppStart;

/** Coupon jobs E1-E8, each run as the app runs it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CouponJobsTest {

    /**
     * The test application, shared by every test for building intents and reading or writing the
     * session and the stored customer.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once before any test in the class, so every test talks to the same backend process
        // and sees the coupons earlier tests issued or used.
        AppStart.startBackend();
    }

    @Before
    public void device() throws Exception {
        // Android installs the manifest's content providers (Picasso's context) when the process starts
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS).providers) {
            // Each provider declared in the manifest is instantiated by class name and created
            // with its ProviderInfo; Class.forName fails the setup if a declared class is not on
            // the test classpath.
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }


    /**
     * Every request passed in must carry a ParkingJobsTest.Result listener, or the cast throws;
     * the same request object is returned so callers can read getResult(), error or token.
     */
    static <T extends BaseRequest> T run(T request) throws InterruptedException {
        ParkingJobsTest.Result l = (ParkingJobsTest.Result) request.listener;
        request.execute();
        // Polls at most 1000 times: each round sleeps 5 ms, then idles the main looper so
        // callbacks posted there run, giving roughly five seconds; it stops as soon as ok is set,
        // whether true or false.
        for (int i = 0; i < 1000 && l.ok == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A request that never reported fails here; a request that reported failure still passes,
        // and callers inspect its error.
        assertNotNull("no callback", l.ok);
        return request;
    }

    /** Signs in as the sign-in screen does: keeps the token and the customer. */
    private String signIn() throws Exception {
        // A fresh Result is the listener `run` waits on.
        SignInRequest in = new SignInRequest(new ParkingJobsTest.Result(), null);
        in.login = "maria@exemplo.com.br";
        in.senha = "segredo1";
        run(in);
        // The token is read through BaseRequest, the type that declares the field.
        String token = ((BaseRequest) in).token;
        // Token and customer are both saved, so screens launched afterwards treat the user as
        // signed in; the token is also returned for requests the tests send directly.
        SessaoUtil.saveSessionToken(app, token);
        ((Customer) in.getResult()).save(app);
        return token;
    }

    private static List<String> texts(Activity a) {
        // Collects the strings shown anywhere in the activity's window, starting at the decor
        // view.
        return AppStart.texts(a.getWindow().getDecorView());
    }

    /** Taps the row or button that shows the text; returns the screen it opens, launched. */
    private static Activity tap(Activity a, String text) throws Exception {
        // Only visible views are searched, and the first exact match in child order is used.
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("not on screen: " + text, v);
        // Walks up from the matched text: a list row is clicked through its AdapterView so the
        // list's item listener receives the position and id; otherwise the first clickable
        // ancestor, or the root, gets performClick.
        while (true) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int pos = list.getPositionForView(v);
                list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                break;
            }
            if (v.isClickable() || v.getParent() == null || !(v.getParent() instanceof View)) {
                v.performClick();
                break;
            }
            v = (View) v.getParent();
        }
        // After 300 ms of settling, the activity this screen started, if any, is launched and
        // returned; null means the tap started nothing.
        AppStart.settle(300);
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : AppStart.launch(next);
    }

    /**
     * Depth-first search; a view that is not VISIBLE hides its whole subtree, and contentEquals
     * needs the whole text to match, so a substring never matches.
     */
    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    @Test
    public void e1BrowseShowsEverySectionAndTheFullList() throws Exception {
        Activity list = AppStart.launch(new Intent(app, ListarCuponsActivity.class));
        List<String> texts = texts(list);
        // Section headers, category and store names, and a coupon description must all appear on
        // the first screen.
        for (String shown : new String[] {"Campanhas", "Destaques", "Moda", "Gastronomia", "Cantina Vesúvio",
                "Todos os cupons", "Na compra de uma pizza família."}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
    }

    @Test
    public void e1PagingPastTheLastPageStopsAndKeepsThePage() throws Exception {
        ListarCuponsActivity list = (ListarCuponsActivity) AppStart.launch(new Intent(app, ListarCuponsActivity.class));
        // Asks for the page after the current one; the assertions expect the counter to read 1
        // afterwards, no further pages flagged, and the three rows loaded on launch still in the
        // adapter.
        list.couponPage++;
        list.loadCouponsPage(list.couponPage);
        AppStart.settle(800);
        assertEquals(1, list.couponPage);
        assertFalse(list.hasMoreCouponPages);
        assertEquals(3, list.couponAdapter.getCount());
    }

    @Test
    public void e1SearchShowsTheMatchesOrTheEmptyState() throws Exception {
        Activity list = AppStart.launch(new Intent(app, ListarCuponsActivity.class));
        MenuItem item = shadowOf(list).getOptionsMenu().findItem(R.id.menu_bt_busca);
        // The action view must be expanded before its SearchView takes a query; the true argument
        // submits it, as pressing search on the keyboard would.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery("pão de queijo", true);
        AppStart.settle(800);
        // Only the list's own texts are checked, so matching text elsewhere on the screen does not
        // count.
        List<String> texts = AppStart.texts(list.findViewById(android.R.id.list));
        assertTrue(texts.toString(), texts.contains("Porção de pão de queijo grátis."));
        assertFalse(texts.toString(), texts.contains("Na compra de uma pizza família."));

        ((SearchView) item.getActionView()).setQuery("guarda-chuva", true);
        AppStart.settle(800);
        assertTrue(texts(list).toString(), texts(list).contains(list.getString(R.string.nao_ha_cupons)));
    }

    @Test
    public void e2CategoryAndStoreOpenTheirCouponsOnly() throws Exception {
        Activity list = AppStart.launch(new Intent(app, ListarCuponsActivity.class));
        // A category and a store each open ListarCuponsTipoActivity, listing their coupons while
        // leaving out a coupon that belongs to neither.
        Activity category = tap(list, "Gastronomia");
        assertTrue(category instanceof ListarCuponsTipoActivity);
        List<String> texts = texts(category);
        assertTrue(texts.toString(), texts.contains("Na compra de uma pizza família."));
        assertFalse(texts.toString(), texts.contains("Desconto de 10% em tênis de corrida."));

        // A freshly launched list is tapped for the store, instead of the list used for the
        // category tap.
        Activity store = tap(AppStart.launch(new Intent(app, ListarCuponsActivity.class)), "Cantina Vesúvio");
        assertTrue(store instanceof ListarCuponsTipoActivity);
        assertTrue(texts(store).contains("Porção de pão de queijo grátis."));
        assertFalse(texts(store).contains("Desconto de 10% em tênis de corrida."));
    }

    @Test
    public void e3ViewShowsTheCouponAndRelatedOnes() throws Exception {
        Activity list = AppStart.launch(new Intent(app, ListarCuponsActivity.class));
        Activity details = tap(list, "Porção de pão de queijo grátis.");
        assertTrue(details instanceof VerCupomActivity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // related coupons load after half a second
        // Settles once more after the delayed load, so the related coupons' responses are rendered
        // before the texts are read.
        AppStart.settle(1000);
        List<String> texts = texts(details);
        assertTrue(texts.toString(), texts.contains("Porção de pão de queijo grátis."));
        assertTrue(texts.toString(), texts.contains("Você também pode gostar"));
        assertTrue(texts.toString(), texts.contains("Na compra de uma pizza família."));
    }

    @Test
    public void e3DeepLinkLoadsTheCouponByKeyAndAnUnknownKeyIsReported() throws Exception {
        Offer link = new Offer();
        // An Offer holding only a key, together with the veioDeDeep flag, makes the detail screen
        // fetch the coupon by that key.
        link.key = "tenis-10";
        Activity details = AppStart.launch(new Intent(app, VerCupomActivity.class).putExtra("cupom", link).putExtra("veioDeDeep", true));
        assertTrue(texts(details).contains("Desconto de 10% em tênis de corrida."));

        // A key the backend does not know must end in an error dialog carrying the
        // erro_buscar_cupom text.
        link.key = "nao-existe";
        AppStart.launch(new Intent(app, VerCupomActivity.class).putExtra("cupom", link).putExtra("veioDeDeep", true));
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(AppStart.texts(error.getWindow().getDecorView()).contains(app.getString(R.string.erro_buscar_cupom)));
    }

    @Test
    public void e4AnExpiredSessionIsClearedAndReported() throws Exception {
        signIn();
        // The stored customer stays, but the token is replaced by one the server rejects, so the
        // redeem tap gets the expired-session answer; the session is then cleared and a dialog
        // explains why.
        SessaoUtil.saveSessionToken(app, "_ralratro_session=expirada");
        Activity details = tap(AppStart.launch(new Intent(app, ListarCuponsActivity.class)), "Porção de pão de queijo grátis.");
        details.findViewById(R.id.resgatar_cupom).performClick();
        AppStart.settle(800);
        assertFalse(SessaoUtil.isLoggedIn(app));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(AppStart.texts(notice.getWindow().getDecorView()).contains(app.getString(R.string.erro_sessao_expirada)));
    }

    @Test
    public void e4RedeemAsksToSignInFirst() throws Exception {
        // No sign-in here, so the redeem tap opens the sign-up screen with index_tela 108 instead
        // of issuing a coupon.
        Activity details = AppStart.launch(new Intent(app, ListarCuponsActivity.class));
        details = tap(details, "Porção de pão de queijo grátis.");
        Intent signUp = tapIntent(details, R.id.resgatar_cupom);
        assertEquals(CadastrarContaActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals(108, signUp.getIntExtra("index_tela", 0));
    }

    @Test
    public void e4e5RedeemShowsTheIssuedCouponAndASecondTryTheServerMessage() throws Exception {
        signIn();
        Activity details = tap(AppStart.launch(new Intent(app, ListarCuponsActivity.class)), "Porção de pão de queijo grátis.");
        // Signed in, the redeem tap starts CupomActivity carrying the issued Coupon as the
        // parcelable cupomEmitido.
        Intent issued = tapIntent(details, R.id.resgatar_cupom);
        assertNotNull(issued);
        Activity shown = AppStart.launch(issued);
        assertTrue(shown instanceof CupomActivity);
        assertTrue(texts(shown).contains(((Coupon) issued.getParcelableExtra("cupomEmitido")).code));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.qr_code_cupom).getVisibility());
        // the QR image it loads decodes to the redeem link of the issued code
        Coupon coupon = issued.getParcelableExtra("cupomEmitido");
        // The coupon's extra field is the QR image address; the image is read and its ARGB pixels
        // are handed row by row to ZXing, whose decoded text must end with a slash and the issued
        // code.
        BufferedImage qr = ImageIO.read(new URL(coupon.extra));
        int[] pixels = qr.getRGB(0, 0, qr.getWidth(), qr.getHeight(), null, 0, qr.getWidth());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertTrue(decoded, decoded.endsWith("/" + coupon.code));

        // The same detail screen is tapped again; the server refuses a second issue, and its
        // message must appear on that screen.
        details.findViewById(R.id.resgatar_cupom).performClick();
        AppStart.settle(800);
        assertTrue(texts(details).contains("Erro 102 - Você já emitiu este cupom"));
        // used at the till, so the other tests can issue it again
        String id = String.valueOf(((Coupon) issued.getParcelableExtra("cupomEmitido")).id);
        // The last argument 2 is the call e7 shows succeeding once and refused with error 102 on a
        // repeat.
        run(new CouponReservationRequest(new ParkingJobsTest.Result(), SessaoUtil.getSessionToken(app), id, "", 2));
    }

    @Test
    public void e4LoyaltyCouponAsksToSpendPointsAndTheServerRefusesWithoutThem() throws Exception {
        String token = signIn();
        // Offer 74 is fetched directly with the token; the fidelidade_beneficios extra makes the
        // redeem tap ask for confirmation before it spends points.
        Offer loyalty = (Offer) run(new CouponRequest(new ParkingJobsTest.Result(), token, 74)).getResult();
        Activity details = AppStart.launch(new Intent(app, VerCupomActivity.class).putExtra("cupom", loyalty)
                .putExtra("fidelidade_beneficios", true));
        details.findViewById(R.id.resgatar_cupom).performClick();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppStart.texts(question.getWindow().getDecorView()).contains("Este cupom usa 20 pontos do seu saldo. Deseja continuar?"));
        // Confirming sends the request; the signed-in customer lacks the points, so the server's
        // error 103 must appear on the details screen.
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle(800);
        assertTrue(texts(details).contains("Erro 103 - Pontos insuficientes"));
    }

    @Test
    public void e4InstantCouponWarnsBeforeLeaving() throws Exception {
        Activity details = tap(AppStart.launch(new Intent(app, ListarCuponsActivity.class)), "Na compra de uma pizza família.");
        // Back on this coupon must show the instant-coupon warning and leave the activity running.
        details.onBackPressed();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertTrue(AppStart.texts(warning.getWindow().getDecorView()).contains("Cupom instantâneo"));
        assertFalse(details.isFinishing());
    }

    @Test
    public void e5ParkingCouponOffersToActivateParking() throws Exception {
        // An issued coupon is built from JSON the way the app parses it, using the code display
        // type qrcode.
        JSONObject issued = new JSONObject().put("id", 9001).put("codigo", "555").put("data_fim", "2030-12-31T23:59")
                .put("emitido_em", "2026-12-18").put("status_temporal", "emitido").put("exibicao_codigo", "qrcode")
                .put("utilizado_em", JSONObject.NULL).put("info_cliente", "Maria Souza");
        Coupon parking = new Coupon(issued);
        // The parking offer 73 is fetched without a token and attached to the coupon;
        // CupomActivity must then show the open-parking button and hide the QR layout.
        parking.offer = (Offer) run(new CouponRequest(new ParkingJobsTest.Result(), null, 73)).getResult();
        Activity shown = AppStart.launch(new Intent(app, CupomActivity.class).putExtra("cupomEmitido", parking));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.bt_abrir_estacionamento).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.layout_qrcode).getVisibility());
    }

    private static Intent tapIntent(Activity a, int id) throws Exception {
        // Clicks the view with that id, settles 800 ms and returns the intent of the activity it
        // started, or null if none.
        a.findViewById(id).performClick();
        AppStart.settle(800);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void e6MyCouponsNeedsSignInThenShowsSections() throws Exception {
        Activity signedOut = AppStart.launch(new Intent(app, ListarMeusCuponsActivity.class));
        // Signed out, the screen starts sign-up as it launches, with index_tela 109.
        Intent signUp = shadowOf(signedOut).getNextStartedActivity();
        assertEquals(109, signUp.getIntExtra("index_tela", 0));

        String token = signIn();
        // Issues coupon 75 and marks it used with the last argument 2, so it must be listed under
        // Utilizados with a used-on line and open CupomActivity with its QR visible.
        Coupon used = (Coupon) run(new CouponRedeemRequest(app, new ParkingJobsTest.Result(), token, "75")).getResult();
        run(new CouponReservationRequest(new ParkingJobsTest.Result(), token, String.valueOf(used.id), "", 2));
        Activity mine = AppStart.launch(new Intent(app, ListarMeusCuponsActivity.class));
        assertTrue(texts(mine).toString(), texts(mine).contains("Porção de pão de queijo grátis."));
        assertTrue(texts(mine).contains("Utilizados"));
        assertTrue(texts(mine).toString(), texts(mine).stream().anyMatch(t -> t.startsWith("Utilizado em ")));
        Activity opened = tap(mine, "Porção de pão de queijo grátis.");
        assertTrue(opened instanceof CupomActivity);
        assertEquals(View.VISIBLE, opened.findViewById(R.id.qr_code_cupom).getVisibility());
    }

    @Test
    public void e7ReserveCancelAndRedeemChangeTheIssuedCoupon() throws Exception {
        String token = signIn();
        CouponRedeemRequest redeem = run(new CouponRedeemRequest(app, new ParkingJobsTest.Result(), token, "75"));
        String id = String.valueOf(((Coupon) redeem.getResult()).id);

        // Traced against one issued id: code R1 with 1 succeeds; R2 with 0 fails with -400 and
        // error 105; R1 with 0 then succeeds; an empty code with 2 succeeds once, and a repeat
        // fails with error 102.
        assertTrue(((ParkingJobsTest.Result) run(new CouponReservationRequest(new ParkingJobsTest.Result(), token, id, "R1", 1)).listener).ok);
        CouponReservationRequest wrongCode = run(new CouponReservationRequest(new ParkingJobsTest.Result(), token, id, "R2", 0));
        assertEquals(-400, wrongCode.error.errorCode);
        assertEquals("Erro 105 - Reserva não encontrada", wrongCode.error.getErrorMessage());
        assertTrue(((ParkingJobsTest.Result) run(new CouponReservationRequest(new ParkingJobsTest.Result(), token, id, "R1", 0)).listener).ok);
        assertTrue(((ParkingJobsTest.Result) run(new CouponReservationRequest(new ParkingJobsTest.Result(), token, id, "", 2)).listener).ok);
        CouponReservationRequest twice = run(new CouponReservationRequest(new ParkingJobsTest.Result(), token, id, "", 2));
        assertEquals("Erro 102 - Cupom é uso único e já foi resgatado", twice.error.getErrorMessage());
    }

    @Test
    public void e8ParkingCouponsLeaveOutOtherCouponsAndNeedASession() throws Exception {
        String token = signIn();
        // Coupon 75 is issued and then marked used so the customer has a coupon that is not for
        // parking; the parking list must still come back empty.
        Coupon other = (Coupon) run(new CouponRedeemRequest(app, new ParkingJobsTest.Result(), token, "75")).getResult(); // not for parking
        run(new CouponReservationRequest(new ParkingJobsTest.Result(), token, String.valueOf(other.id), "", 2));
        ParkingCouponRequest parking = run(new ParkingCouponRequest(new ParkingJobsTest.Result(), token));
        assertTrue(((ParkingJobsTest.Result) parking.listener).ok);
        assertTrue(((List<?>) parking.getResult()).isEmpty());
        // Without a token the parking request reports error code -401.
        ParkingCouponRequest signedOut = run(new ParkingCouponRequest(new ParkingJobsTest.Result(), null));
        assertEquals(-401, signedOut.error.errorCode);
    }
}
