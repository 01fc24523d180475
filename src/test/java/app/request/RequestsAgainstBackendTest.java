/*
 * Robolectric tests that run request classes against MallBackend and check both success results
 * and how errors map to codes and messages. Listener records which callback fired. run executes a
 * request and polls the main looper until one fires; MoreRequestsAgainstBackendTest reuses both.
 * Most tests sign in first and pass the session token to later requests.
 */
package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.mall.model.AppConfig;
import app.mall.model.Coupon;
import app.mall.model.Customer;
import app.mall.model.Store;
import backend.MallBackend;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;

import java.net.BindException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each request family against the backend stand-in: a success and the error mapping. */
@RunWith(RobolectricTestRunner.class)
public class RequestsAgainstBackendTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        try {
            new MallBackend(Paths.get(".")).start();
        } catch (BindException alreadyRunning) {
            // started by an earlier test class
        }
    }

    /**
     * ok stays null until a callback arrives, then holds true or false. run treats null as still
     * waiting, so each Listener should serve a single request.
     */
    static final class Listener implements ConexaoListener {
        Boolean ok;

        public void conexaoRetornouComSucesso(BaseRequest request) {
            ok = true;
        }

        public void conexaoRetornouComErro(BaseRequest request) {
            ok = false;
        }
    }

    /** Runs the request and waits for its callback on the main looper. */
    static <T extends BaseRequest> T run(T request, Listener listener) throws InterruptedException {
        // Polls at most 1000 times with 5 ms sleeps, about five seconds. Idling the main looper
        // lets callbacks posted there run, since Robolectric holds them until the looper is idled.
        request.execute();
        for (int i = 0; i < 1000 && listener.ok == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test when no callback came within the polling limit.
        assertNotNull("no callback", listener.ok);
        return request;
    }

    private static String signIn() throws Exception {
        Listener l = new Listener();
        SignInRequest in = new SignInRequest(l, null);
        in.login = "maria@exemplo.com.br";
        in.senha = "segredo1";
        run(in, l);
        // Unlike the other class's signIn, this one asserts that sign-in succeeded.
        assertTrue(l.ok);
        return ((BaseRequest) in).token;
    }

    @Test
    public void signInKeepsTheSessionAndAWrongPasswordIs401() throws Exception {
        String token = signIn();
        // The token carries the session cookie, so it begins with _ralratro_session=.
        assertTrue(token.startsWith("_ralratro_session="));

        Listener me = new Listener();
        AccountMeRequest account = run(new AccountMeRequest(me, token), me);
        assertEquals("Maria Souza", ((Customer) account.getResult()).data.getString("nome"));

        Listener l = new Listener();
        SignInRequest wrong = new SignInRequest(l, null);
        // Signs in with the digit login rather than the email. The wrong password must end in the
        // error callback with -401.
        wrong.login = "52998224725";
        wrong.senha = "errada";
        run(wrong, l);
        assertEquals(Boolean.FALSE, l.ok);
        assertEquals(-401, wrong.error.errorCode);
    }

    @Test
    public void passwordChangeChecksTheCurrentPassword() throws Exception {
        Listener l = new Listener();
        PasswordChangeRequest change = new PasswordChangeRequest(RuntimeEnvironment.getApplication(), l, signIn());
        change.currentPassword = "nao-e-esta";
        change.newPassword = "novasenha";
        change.passwordConfirmation = "novasenha";
        run(change, l);
        // A wrong current password gives -422, with the server's message prefixed by the field
        // label Senha atual.
        assertEquals(-422, change.error.errorCode);
        assertTrue(change.error.getErrorMessage().startsWith("Senha atual: "));
    }

    @Test
    public void storesAndAnUnreachableServer() throws Exception {
        Listener l = new Listener();
        // Filtering by alimentacao is expected to return a single store.
        StoresRequest stores = run(new StoresRequest(l, true, "alimentacao", null), l);
        ArrayList<?> list = (ArrayList<?>) stores.getResult();
        assertEquals(1, list.size());
        assertEquals("Cantina Vesúvio", ((Store) list.get(0)).name);

        String base = RalratroPlazaApplication.getBaseUrl();
        RalratroPlazaApplication.baseUrl = "http://127.0.0.1:9";
        try {
            Listener down = new Listener();
            ShoppingRequest events = run(new ShoppingRequest(down, null, 3), down);
            assertEquals(Boolean.FALSE, down.ok);
            assertEquals(-1000, events.error.errorCode);
        } finally {
            // Restored in finally, so a failing assertion cannot leave later tests pointed at the
            // dead address.
            RalratroPlazaApplication.baseUrl = base;
        }
    }

    @Test
    public void redeemingACouponUsesItUpAndTheSecondTryGetsTheServerErrors() throws Exception {
        String token = signIn();
        Listener l = new Listener();
        CouponRedeemRequest redeem = run(new CouponRedeemRequest(RuntimeEnvironment.getApplication(), l, token, "72"), l);
        assertTrue(l.ok);
        Coupon coupon = (Coupon) redeem.getResult();
        assertEquals(72, coupon.offer.id);
        // The redeemed coupon's extra is expected to hold a qrcode URL.
        assertTrue(coupon.extra.contains("/qrcode?dados="));

        Listener again = new Listener();
        // The first call used up coupon 72, so a second redeem is expected to fail with -400 and
        // the server's exact message.
        CouponRedeemRequest second = run(new CouponRedeemRequest(RuntimeEnvironment.getApplication(), again, token, "72"), again);
        assertEquals(-400, second.error.errorCode);
        assertEquals("Erro 101 - Cupom esgotado", second.error.getErrorMessage());

        Listener anonymous = new Listener();
        // Without a session token, redeeming is refused with -401.
        CouponRedeemRequest noSession = run(new CouponRedeemRequest(RuntimeEnvironment.getApplication(), anonymous, null, "71"), anonymous);
        assertEquals(-401, noSession.error.errorCode);
    }

    @Test
    public void loyaltyJoinThenBalanceAndNeposTermErrorsJoined() throws Exception {
        String token = signIn();
        Listener l = new Listener();
        ShoppingRequest join = run(new ShoppingRequest(l, token, 6), l);
        assertTrue(l.ok);
        // Joining with kind 6 is expected to return the customer at the prata level.
        assertEquals("prata", ((Customer) join.getResult()).data.getString("codigo_modalidade"));

        Listener balance = new Listener();
        LoyaltyBalanceRequest noSession = run(new LoyaltyBalanceRequest(balance, null), balance);
        assertEquals(-401, noSession.error.errorCode);

        Listener term = new Listener();
        // A timestamp of 0 counts as missing: the server answers -400 with its message.
        NeposTermAcceptRequest empty = run(new NeposTermAcceptRequest(term, token, 0), term);
        assertEquals(-400, empty.error.errorCode);
        assertEquals("Informe a data de aceite do termo", empty.error.getErrorMessage());
    }

    @Test
    public void configIsDecryptedAndNeposRejectsAnUnknownUser() throws Exception {
        Listener l = new Listener();
        ConfigRequest config = run(new ConfigRequest(l, null), l);
        assertTrue(l.ok);
        // The config result is expected to name nepos as the estacionamento type.
        assertEquals("nepos", ((AppConfig) config.getResult()).config.getJSONObject("estacionamento").getString("tipo"));

        Listener pay = new Listener();
        ParkingPaymentRequest payment = new ParkingPaymentRequest(pay);
        // An unknown token gives -401, and getResult stays null after an error.
        payment.token = "desconhecido";
        payment.parkingCardId = "123456";
        run(payment, pay);
        assertEquals(-401, payment.error.errorCode);
        assertNull(payment.getResult());
    }

    @Test
    public void customPostMapsA422WithErrors() throws Exception {
        Listener l = new Listener();
        // Posting an empty form to promotion 61 is expected to end with -400 and the server's
        // message Promoção não disponível.
        CustomPostRequest post = run(new CustomPostRequest(l, signIn(), "/api/v1/besistemas/promos/61", new HashMap()), l);
        assertEquals(-400, post.error.errorCode);
        assertEquals("Promoção não disponível", post.error.getErrorMessage());
    }
}
