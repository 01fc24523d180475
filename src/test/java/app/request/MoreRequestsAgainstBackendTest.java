/*
 * Robolectric tests that run more request classes against MallBackend, reusing run and Listener
 * from RequestsAgainstBackendTest. Each test builds a request, sets its fields and runs it until
 * its listener hears back. It then checks getResult, error.errorCode or statusCode. The server
 * keeps state between calls, so several steps depend on earlier ones in the same test: signing in
 * for a token, joining loyalty before sending receipts, accepting a term before querying parking.
 * Errors are expected as negative codes such as -400, -401, -404 and -422.
 */
package app.request;

import static app.request.RequestsAgainstBackendTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.mall.model.Coupon;
import app.mall.model.Customer;
import app.mall.model.Espetaculo;
import app.mall.model.Event;
import app.mall.model.Filme;
import app.mall.model.ParkingPayment;
import app.mall.model.Promotion;
import app.mall.model.Receipt2;
import app.mall.model.Store;
import app.request.RequestsAgainstBackendTest.Listener;
import app.utils.CouponListState;
import backend.MallBackend;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import conexao.EspetaculoRequest;
import conexao.PromocaoRequest;
import conexao.RecoverPasswordRequest;
import destaques.DestaquesRequest;
import push.PushRegistrar;
import request.BuscarEventoDeepLinkRequest;
import request.CouponReportRequest;

import java.net.BindException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The request families added after the first request layer, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoreRequestsAgainstBackendTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        try {
            new MallBackend(Paths.get(".")).start();
        } catch (BindException alreadyRunning) {
            // started by an earlier test class
        }
    }

    /**
     * Unlike the other class's signIn, this one does not assert success, so a failed sign-in only
     * shows later as a null token. The cast reads the token field declared on BaseRequest.
     */
    private static String signIn() throws Exception {
        Listener l = new Listener();
        SignInRequest in = new SignInRequest(l, null);
        in.login = "maria@exemplo.com.br";
        in.senha = "segredo1";
        run(in, l);
        return ((BaseRequest) in).token;
    }

    @Test
    public void catalogueItemsAndAStoreWithoutPromotionIs404() throws Exception {
        Listener l = new Listener();
        // The highlights are expected to start with an Event and to end with a nested list whose
        // first element is a Filme.
        List<?> itens = (List<?>) run(new DestaquesRequest(l), l).getResult();
        assertTrue(itens.get(0) instanceof Event);
        assertTrue(((List<?>) itens.get(itens.size() - 1)).get(0) instanceof Filme);

        Listener tag = new Listener();
        List<?> moda = (List<?>) run(new TagRequest(tag, "moda", null), tag).getResult();
        assertEquals("Aurora Calçados", ((Store) moda.get(0)).name);

        Listener link = new Listener();
        // The deep-link slug is expected to resolve to event 21.
        Event feira = (Event) run(new BuscarEventoDeepLinkRequest(link, null, "feira-livros"), link).getResult();
        assertEquals(21, feira.id);

        Listener show = new Listener();
        assertEquals("O Avarento", ((Espetaculo) run(new EspetaculoRequest(show, null, 41), show).getResult()).nome);

        // Only promoId is set on this Promotion; the request is expected to return the full
        // promotion with its key.
        Promotion byId = new Promotion();
        byId.promoId = 61;
        Listener promo = new Listener();
        assertEquals("dia-das-maes", ((Promotion) run(new PromocaoRequest(promo, byId, null), promo).getResult()).key);

        Listener kind1 = new Listener();
        // This constructor takes a kind (1) and no token, and the result is expected to hold three
        // items.
        assertEquals(3, ((List<?>) run(new MallDataRequest(RuntimeEnvironment.getApplication(), kind1, null, 1), kind1).getResult()).size());

        // A Store with only storeId set. Its promotion lookup is expected to fail with -404 rather
        // than succeed with an empty result.
        Store food = new Store();
        food.storeId = 2;
        Listener none = new Listener();
        ConsultaPromocaoLoja noPromo = run(new ConsultaPromocaoLoja(none, food, null), none);
        assertEquals(-404, noPromo.error.errorCode);
    }

    @Test
    public void passwordRecoveryContactAndFacebookWithoutAccount() throws Exception {
        Listener l = new Listener();
        RecoverPasswordRequest unknown = run(new RecoverPasswordRequest(l, "ninguem@exemplo.com", null), l);
        assertEquals(-404, unknown.error.errorCode);

        Listener contact = new Listener();
        // Only the name is set, so the server refuses with -400, and its kept message is expected
        // to name the missing assunto field.
        ContactRequest empty = new ContactRequest(contact, null);
        empty.name = "Ana";
        run(empty, contact);
        assertEquals(-400, empty.error.errorCode);
        assertTrue(empty.error.getErrorMessage().contains("assunto"));

        Listener sent = new Listener();
        ContactRequest full = new ContactRequest(sent, null);
        full.name = "Ana";
        full.email = "ana@exemplo.com";
        full.subject = "Horário";
        full.message = "Abre no feriado?";
        // With all four fields filled and includeDeviceInfo on, the result is expected to be
        // Boolean.TRUE.
        full.includeDeviceInfo = true;
        assertEquals(Boolean.TRUE, run(full, sent).getResult());

        Listener fb = new Listener();
        // An id with no account behind it still reaches the success callback, with a Customer
        // whose id is 0.
        Customer newcomer = (Customer) run(new FacebookLoginRequest(fb, null, "fb-999"), fb).getResult();
        assertEquals(0, newcomer.data.getInt("id"));
    }

    @Test
    public void partnerRegisteredThenRevokedTwiceAnswers208() throws Exception {
        String token = signIn();
        Listener l = new Listener();
        // The timestamp is in epoch milliseconds. The returned customer has no revocation date
        // yet.
        Customer c = (Customer) run(new ConnectionTask(l, token, "/api/v1/prizor/promo/registrar.json", 1900000000000L), l).getResult();
        assertTrue(c.data.getJSONObject("identidade_prizor").isNull("termo_revogado_em"));

        String path = "/api/v2/integracao/redirecionamento/prizor/revogar.json";
        Listener first = new Listener();
        // The first revoke answers 200. The identical second one is still a success callback
        // (second.ok), but with status 208, and the customer now carries a revocation date.
        DeletePartnerRequest revoke = run(new DeletePartnerRequest(first, token, path, 1900000000000L, "prizor"), first);
        assertEquals(200, revoke.statusCode.intValue());
        Listener second = new Listener();
        DeletePartnerRequest again = run(new DeletePartnerRequest(second, token, path, 1900000000000L, "prizor"), second);
        assertTrue(second.ok);
        assertEquals(208, again.statusCode.intValue());
        assertFalse(((Customer) again.getResult()).data.getJSONObject("identidade_prizor").isNull("termo_revogado_em"));
    }

    @Test
    public void viewReportAndMyCouponsInSections() throws Exception {
        Listener l = new Listener();
        // The server counts a view on each report call, so the test reads the current count first
        // instead of assuming a start value, then expects exactly one more.
        int views = (Integer) run(new CouponReportRequest(l, null, 71), l).getResult();
        Listener again = new Listener();
        assertEquals(views + 1, ((Integer) run(new CouponReportRequest(again, null, 71), again).getResult()).intValue());

        String token = signIn();
        Listener redeem = new Listener();
        // The redeem outcome is not checked; what matters is that offer 71 then appears among the
        // coupon sections.
        run(new CouponRedeemRequest(RuntimeEnvironment.getApplication(), redeem, token, "71"), redeem);
        Listener mine = new Listener();
        // With a token, this constructor returns CouponListState sections. The loop scans every
        // section's items for offer 71.
        List<?> sections = (List<?>) run(new MallDataRequest(RuntimeEnvironment.getApplication(), mine, token), mine).getResult();
        boolean found = false;
        for (Object section : sections) {
            for (Object item : ((CouponListState) section).items) {
                found |= ((Coupon) item).offer.id == 71;
            }
        }
        assertTrue(found);

        Listener anonymous = new Listener();
        // The same section query without a session is expected to fail with -401.
        assertEquals(-401, run(new MallDataRequest(RuntimeEnvironment.getApplication(), anonymous, null), anonymous).error.errorCode);
    }

    @Test
    public void receiptsByKeyAndPhotoAndADuplicateKeyIs400() throws Exception {
        String token = signIn();
        Listener join = new Listener();
        // Kind 6 is the loyalty join also tested in the other class. Its result is not checked
        // here.
        run(new ShoppingRequest(join, token, 6), join);
        Listener settings = new Listener();
        HashMap<?, ?> configs = (HashMap<?, ?>) run(new LoyaltySettingsRequest(settings, token), settings).getResult();
        assertEquals("leitor-ralratro", configs.get("leitor_mobile"));

        String key = "35240112345678000195650010000012341000012342";
        Listener l = new Listener();
        // The first send of this key is approved. The same key sent at the end is refused with
        // -400.
        Receipt2 byKey = (Receipt2) run(new BarcodeRequest(l, key, token), l).getResult();
        assertTrue(byKey.approved);
        Listener photo = new Listener();
        // A blank 4x4 bitmap is enough for ImageRequest to upload. That receipt is expected not to
        // be approved.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        assertFalse(((Receipt2) run(new ImageRequest(photo, bitmap, token), photo).getResult()).approved);

        Listener list = new Listener();
        ArrayList<?> notas = (ArrayList<?>) run(new ReceiptsRequest(list, token), list).getResult();
        // The key's receipt is expected second to last, because the photo receipt was sent after
        // it.
        assertEquals(key, ((Receipt2) notas.get(notas.size() - 2)).accessKey);

        Listener dup = new Listener();
        assertEquals(-400, run(new BarcodeRequest(dup, key, token), dup).error.errorCode);
    }

    @Test
    public void neposTicketQueryAndItsBodyErrors() throws Exception {
        String session = signIn();
        Listener term = new Listener();
        // The term is accepted with the current time. The refreshed customer from AccountMeRequest
        // then supplies the code and token the parking query needs.
        run(new NeposTermAcceptRequest(term, session, System.currentTimeMillis()), term);
        Listener me = new Listener();
        Customer maria = (Customer) run(new AccountMeRequest(me, session), me).getResult();

        Listener l = new Listener();
        ParkingRequest query = new ParkingRequest(l);
        query.userId = maria.getNeposCode();
        query.token = maria.getNeposToken();
        query.cardNumber = "111222";
        query.captureType = 1;
        // A found ticket is expected to echo the card number as parkingCardId.
        assertEquals("111222", ((ParkingPayment) run(query, l).getResult()).parkingCardId);

        Listener unknown = new Listener();
        ParkingRequest missing = new ParkingRequest(unknown);
        missing.userId = maria.getNeposCode();
        missing.token = maria.getNeposToken();
        missing.cardNumber = "000000";
        run(missing, unknown);
        // An unknown card answers -422, and the server's own message is kept as the error text.
        assertEquals(-422, missing.error.errorCode);
        assertEquals("Ticket não encontrado", missing.error.getErrorMessage());

        Listener stranger = new Listener();
        ParkingRequest noSession = new ParkingRequest(stranger);
        // A made-up user and token are expected to be rejected with -401 before any ticket lookup.
        noSession.userId = "N0";
        noSession.token = "x";
        noSession.cardNumber = "111222";
        assertEquals(-401, run(noSession, stranger).error.errorCode);
    }

    @Test
    public void deviceRegisteredWithAFavouriteGetsItsAlert() throws Exception {
        HashMap<String, String> form = new HashMap<>();
        form.put("token", "fcm-test");
        form.put("plataforma", "android");
        form.put("favoritas", "3");
        PushRegistrar.register(RalratroPlazaApplication.getBaseUrl() + "/aparelhos.json", null, form);

        Listener l = new Listener();
        // Only that the alert request for this device token reaches the success callback is
        // checked, not what it returns.
        run(new AlertGuestRequest(l, "fcm-test", null), l);
        assertTrue(l.ok);
    }
}
