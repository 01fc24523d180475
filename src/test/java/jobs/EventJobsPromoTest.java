/*
 * Robolectric tests of the promotions list, a promotion's detail and its partner button, reusing
 * the setup and screen helpers of EventJobsTest. Each test opens a promotion from the list by row,
 * or launches the detail directly with a Promotion holding only an id or a key, then checks texts,
 * started intents and dialogs. `signIn` polls the request for a result without a listener and
 * keeps the session and customer, and `storedCustomer` reads that customer back as JSON. Partner
 * tests depend on the order sign-in, tap, settle.
 */
package jobs;

import static jobs.EventJobsTest.dialogMessage;
import static jobs.EventJobsTest.openFromList;
import static jobs.EventJobsTest.screen;
import static jobs.EventJobsTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.content.Context;

import app.mall.model.Promotion;
import app.mall.model.Customer;
import app.request.SignInRequest;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sdk.SdkClient;
import sessao.SessaoUtil;
import start.AppStart;

/** Jobs D10-D14: promotions, their detail and the partner promotions, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EventJobsPromoTest {

    @Before
    public void host() throws Exception {
        // Runs the same setup EventJobsTest uses before each of its own tests, so both classes
        // start from the same state.
        new EventJobsTest().host();
    }


    /** Signs Maria in with the app's sign-in request, keeping the session as the sign-in screen does. */
    static void signIn() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The listener is null, so completion is found by polling the request's result and error
        // fields instead of waiting for a callback.
        SignInRequest login = new SignInRequest(null, "");
        login.login = "maria@exemplo.com.br";
        login.senha = "segredo1";
        login.execute();
        // At most 500 rounds of 10 ms, about five seconds, ending as soon as either a result or an
        // error is set.
        for (int i = 0; i < 500 && login.getResult() == null && login.error == null; i++) {
            Thread.sleep(10);
        }
        // Token then customer are kept, as the sign-in screen does, so the partner button finds a
        // signed-in customer.
        SessaoUtil.saveSessionToken(app, ((app.request.BaseRequest) login).token);
        ((Customer) login.getResult()).save(app);
    }

    static JSONObject storedCustomer() throws Exception {
        // Mode 0 opens the preferences privately; "{}" is read when no customer was stored, so
        // has() then answers false for every key.
        return new JSONObject(RuntimeEnvironment.getApplication().getSharedPreferences("cliente", 0).getString("cliente_objeto", "{}"));
    }

    @Test
    public void d10d11_listPromotionsOpenOneZoomItsImageAndGoToItsStore() throws Exception {
        Activity detail = openFromList("ListarPromocoesActivity", 1);
        // The detail text for row 1 must hold the title, description, date and store, in that
        // order.
        assertTrue(shown(detail), shown(detail).contains("Semana do Calçado|20% de desconto na Aurora Calçados.|04/20/2030|Aurora Calçados"));

        detail.findViewById(R.id.promocao_imagem).performClick();
        // Tapping the image opens a viewer with the image path as urlFoto.
        assertEquals("/images/promos/62.png", shadowOf(detail).getNextStartedActivity().getStringExtra("urlFoto"));

        detail.findViewById(R.id.promocao_bt_loja).performClick();
        Intent store = shadowOf(detail).getNextStartedActivity();
        // The store button must open an activity whose class name ends in LojaActivity, flagged
        // veioDaPromo.
        assertTrue(store.getComponent().getClassName().endsWith("LojaActivity") && store.getBooleanExtra("veioDaPromo", false));
    }

    @Test
    public void d11_withoutDescriptionTheDetailIsFetchedByIdOrByDeepLinkKey() throws Exception {
        Promotion byId = new Promotion();
        // With only promoId set, the detail screen has no description and fetches the promotion by
        // id.
        byId.promoId = 62;
        assertTrue(shown(AppStart.launch(screen("PromocaoActivity").putExtra("promocao", byId))).contains("Semana do Calçado"));

        Promotion byKey = new Promotion();
        byKey.key = "dia-das-maes";
        // With only a key and the veioDeDeep flag, the promotion is fetched by that key instead.
        Activity deep = AppStart.launch(screen("PromocaoActivity").putExtra("promocao", byKey).putExtra("veioDeDeep", true));
        assertTrue(shown(deep), shown(deep).contains("Dia das Mães Premiado"));
    }

    @Test
    public void d12_easyPromoWithoutItsModuleOpensThePlainScreenSayingSo() throws Exception {
        Activity detail = openFromList("ListarPromocoesActivity", 2);
        assertTrue(shown(detail), shown(detail).contains("Raspadinha Premiada"));
        // Row 2 must show its title and the wrapper telling the user the promotion is not
        // supported here.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.promocao_wrapper_sem_suporte).getVisibility());
    }

    @Test
    public void d13_preRegistrationRegistersWithPrizorAndStartsItsSdk() throws Exception {
        SdkClient.instance = null; // a fresh process: the SDK client is made once per process
        signIn();
        Activity detail = openFromList("ListarPromocoesActivity", 0);
        detail.findViewById(R.id.promocao_bt_parceiro).performClick();
        AppStart.settle(1500);
        // After the tap the stored customer must hold identidade_prizor, and the SDK settings must
        // carry the customer's name under user.
        assertTrue(storedCustomer().has("identidade_prizor"));
        assertEquals("Maria Souza", ((java.util.Map<?, ?>) SdkClient.instance.settings.get("user")).get("name"));
    }

    @Test
    public void d14_partnerPromotionOpensTheAddressTheServerGives() throws Exception {
        signIn();
        Activity detail = openFromList("ListarPromocoesActivity", 1);
        detail.findViewById(R.id.promocao_bt_parceiro).performClick();
        AppStart.settle(1500);
        Intent site = shadowOf(detail).getNextStartedActivity();
        // The partner button must open a screen whose url extra begins with the address the server
        // returned for promotion 62.
        assertTrue(site.getStringExtra("url").startsWith("https://promos.besistemas.example/62"));
    }

    @Test
    public void d13d14_partnersNeedASignedInCustomer() throws Exception {
        // Rows 0 and 1 both carry a partner button; with nobody signed in each must start sign-in
        // with index_tela 103.
        for (int row = 0; row < 2; row++) {
            Activity detail = openFromList("ListarPromocoesActivity", row);
            detail.findViewById(R.id.promocao_bt_parceiro).performClick();
            Intent login = shadowOf(detail).getNextStartedActivity();
            assertEquals(103, login.getIntExtra("index_tela", 0));
        }
    }

    @Test
    public void d13d14_anExpiredSessionIsDroppedAndSaidSo() throws Exception {
        // Only an expired token is stored; the server's rejection must bring the expired-session
        // message and clear the session.
        SessaoUtil.saveSessionToken(RuntimeEnvironment.getApplication(), "sessao=expirada");
        Activity detail = openFromList("ListarPromocoesActivity", 1);
        detail.findViewById(R.id.promocao_bt_parceiro).performClick();
        AppStart.settle(1500);
        assertEquals(detail.getString(R.string.erro_sessao_expirada), dialogMessage());
        assertFalse(SessaoUtil.isLoggedIn(detail));

        // pre-registration: the same message, and the session goes once it is read
        SessaoUtil.saveSessionToken(RuntimeEnvironment.getApplication(), "sessao=expirada");
        detail = openFromList("ListarPromocoesActivity", 0);
        detail.findViewById(R.id.promocao_bt_parceiro).performClick();
        AppStart.settle(1500);
        assertEquals(detail.getString(R.string.erro_sessao_expirada), dialogMessage());
        // No progress dialog may still be showing while the message is up.
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof android.app.ProgressDialog && shown.isShowing());
        }
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(SessaoUtil.isLoggedIn(detail));
    }
}
