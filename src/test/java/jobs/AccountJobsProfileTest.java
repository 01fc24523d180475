/*
 * Runs the account screens end to end under Robolectric. Each test signs in through the real
 * sign-in screen, launches activities with AppStart.launch, clicks views and waits for the
 * answers. It then checks the screen, the saved session and the stored customer. The helpers
 * signIn, intent, type, answered, dialogText and storedCustomer are imported from
 * AccountJobsSignInTest, so both classes drive the app the same way. Edits, password change,
 * sign-out, deletion and revocation each use a login that no other test in this class uses.
 */
package jobs;

import static jobs.AccountJobsSignInTest.answered;
import static jobs.AccountJobsSignInTest.dialogText;
import static jobs.AccountJobsSignInTest.intent;
import static jobs.AccountJobsSignInTest.signIn;
import static jobs.AccountJobsSignInTest.storedCustomer;
import static jobs.AccountJobsSignInTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.mall.model.Customer;
import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.NeposTermAcceptRequest;
import br.com.ralratro.mobitsplaza.EditarContaActivity;
import br.com.ralratro.mobitsplaza.ExcluirContaActivity;
import br.com.ralratro.mobitsplaza.MinhaContaActivity;
import br.com.ralratro.mobitsplaza.ParceirosActivity;
import br.com.ralratro.mobitsplaza.TermoDeUsoActivity;
import br.com.ralratro.mobitsplaza.TermoDeUsoRalratroPlazaActivity;
import br.com.ralratro.mobitsplaza.TrocarSenhaContaActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;
import sessao.SessaoUtil;
import start.AppStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** Jobs B8-B15: my account, profile, password, sign-out, deletion, terms, partners, terms viewer. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsProfileTest {

    /**
     * Runs before every test, so each test's requests have the backend to answer them.
     */
    @Before
    public void backend() throws Exception {
        AppStart.startBackend();
    }

    /**
     * Signs in, opens the account screen and waits for its request, so the returned screen already
     * shows the server's customer. It relies on the session token that signIn saved.
     */
    static MinhaContaActivity myAccount(String login, String password) throws Exception {
        signIn(login, password);
        MinhaContaActivity screen = (MinhaContaActivity) AppStart.launch(intent(MinhaContaActivity.class));
        answered();
        return screen;
    }

    /**
     * Clicks the positive button of the newest dialog and waits for any request this starts. The
     * cast throws if the newest dialog is not an AlertDialog.
     */
    static void positive() throws Exception {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        answered();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void b8MyAccountShowsTheServersCustomer() throws Exception {
        MinhaContaActivity screen = myAccount("maria@exemplo.com.br", "segredo1");
        // Joins every text on the screen with | so one contains check finds the name and e-mail
        // wherever the layout puts them, and the failure message lists all texts.
        String shown = String.join("|", AppStart.texts(screen.getWindow().getDecorView()));
        assertTrue(shown, shown.contains("Maria Souza"));
        assertTrue(shown, shown.contains("maria@exemplo.com.br"));
    }

    @Test
    public void b8ExpiredSessionEndsTheSession() throws Exception {
        // Stores a token the backend does not hold, without signing in, so the account screen's
        // request fails as an expired session.
        SessaoUtil.saveSessionToken(RuntimeEnvironment.getApplication(), "_ralratro_session=expirada");
        MinhaContaActivity screen = (MinhaContaActivity) AppStart.launch(intent(MinhaContaActivity.class));
        assertTrue(dialogText(), dialogText().contains(screen.getString(R.string.erro_sessao_expirada)));
        // Confirming the expiry warning must also clear the local session.
        positive();
        assertFalse(SessaoUtil.isLoggedIn(screen));
    }

    @Test
    public void b9EditProfileSavesOnTheServerAnd422ShowsTheField() throws Exception {
        MinhaContaActivity account = myAccount("carla@exemplo.com.br", "segredo5");
        account.findViewById(R.id.minha_conta_editar).performClick();
        Intent edit = shadowOf(account).getNextStartedActivityForResult().intent;
        EditarContaActivity screen = (EditarContaActivity) AppStart.launch(edit);
        assertEquals("Carla Dias", text(screen, R.id.editar_conta_nome));
        // Another account's e-mail makes the save fail. The screen stays open and shows the
        // server's reason in its error text.
        type(screen, R.id.editar_conta_email, "maria@exemplo.com.br");
        screen.onClickSalvar(null);
        answered();
        assertTrue(text(screen, R.id.editar_conta_texto_erros), text(screen, R.id.editar_conta_texto_erros).contains("já está em uso"));

        // With the e-mail restored and a new name, the save succeeds. The screen finishes with
        // RESULT_OK, and the new name is what is stored locally.
        type(screen, R.id.editar_conta_email, "carla@exemplo.com.br");
        type(screen, R.id.editar_conta_nome, "Carla Dias Souto");
        screen.onClickSalvar(null);
        answered();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Carla Dias Souto", storedCustomer("nome"));
    }

    @Test
    public void b10ChangePasswordThenTheNewOneSignsIn() throws Exception {
        MinhaContaActivity account = myAccount("davi@exemplo.com.br", "segredo6");
        account.onOptionsItemSelected(new RoboMenuItem(R.id.menu_bt_alterar_senha));
        TrocarSenhaContaActivity screen = (TrocarSenhaContaActivity) AppStart.launch(
                shadowOf(account).getNextStartedActivityForResult().intent);
        type(screen, R.id.trocar_senha_conta_senha_atual, "segredo6");
        type(screen, R.id.trocar_senha_conta_nova_senha, "novasenha");
        type(screen, R.id.trocar_senha_conta_nova_senha_confirmacao, "outrasenha");
        screen.findViewById(R.id.trocar_senha_conta_trocar).performClick();
        // The mismatch message is expected after a short fixed settle rather than after waiting on
        // a progress dialog.
        AppStart.settle(500);
        assertTrue(text(screen, R.id.trocar_senha_conta_texto_erros).contains(screen.getString(R.string.senhas_nao_conferem)));

        type(screen, R.id.trocar_senha_conta_nova_senha_confirmacao, "novasenha");
        screen.findViewById(R.id.trocar_senha_conta_trocar).performClick();
        answered();
        assertTrue(screen.isFinishing());
        // The new password signing in, shown by the sign-in screen finishing, proves the server
        // took the change.
        assertTrue(signIn("davi@exemplo.com.br", "novasenha").isFinishing());
    }

    @Test
    public void b11SignOutEndsTheSessionOnBothSides() throws Exception {
        MinhaContaActivity screen = myAccount("hugo@exemplo.com.br", "segredo10");
        String token = SessaoUtil.getSessionToken(screen);
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu_bt_sair));
        // The sign-out menu item asks for confirmation, and positive() confirms it.
        positive();
        assertTrue(screen.isFinishing());
        assertFalse(SessaoUtil.isLoggedIn(screen));
        // the old session no longer opens the account
        SessaoUtil.saveSessionToken(screen, token);
        AppStart.launch(intent(MinhaContaActivity.class));
        assertTrue(dialogText().contains(screen.getString(R.string.erro_sessao_expirada)));
    }

    @Test
    public void b12DeleteAccountRemovesItFromTheServer() throws Exception {
        MinhaContaActivity account = myAccount("edu@exemplo.com.br", "segredo7");
        account.onOptionsItemSelected(new RoboMenuItem(R.id.menu_bt_excluir_conta));
        ExcluirContaActivity screen = (ExcluirContaActivity) AppStart.launch(
                shadowOf(account).getNextStartedActivityForResult().intent);
        screen.onClickConfirmarExclusao(null);
        positive();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertFalse(SessaoUtil.isLoggedIn(screen));
        // A sign-in screen that does not finish means the deleted credentials no longer work.
        assertFalse(signIn("edu@exemplo.com.br", "segredo7").isFinishing());
    }

    @Test
    public void b13AcceptingTheMallsTermsReturnsOk() throws Exception {
        signIn("maria@exemplo.com.br", "segredo1");
        TermoDeUsoRalratroPlazaActivity screen = (TermoDeUsoRalratroPlazaActivity) AppStart.launch(
                intent(TermoDeUsoRalratroPlazaActivity.class).putExtra("aceitar_termo", true));
        WebView web = screen.findViewById(R.id.termo_de_uso_webview);
        // The web view is expected to load base_url joined with termos_de_uso_api, both flavour
        // string resources.
        assertEquals(screen.getString(R.string.base_url) + screen.getString(R.string.termos_de_uso_api),
                shadowOf(web).getLastLoadedUrl());
        screen.findViewById(R.id.termo_de_uso_bt_aceitar).performClick();
        answered();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // optString turns a stored boolean into "true", so this checks that the acceptance reached
        // the stored customer.
        assertEquals("true", storedCustomer("termo_aceito"));
    }

    @Test
    public void b14RevokingAPartnerMarksItRevoked() throws Exception {
        signIn("fabi@exemplo.com.br", "segredo8");
        // the user had accepted the NEPOS partner's term (parking), through the app's request
        final boolean[] done = {false};
        new NeposTermAcceptRequest(new ConexaoListener() {
            public void conexaoRetornouComSucesso(BaseRequest r) {
                ((Customer) r.getResult()).save(RuntimeEnvironment.getApplication());
                done[0] = true;
            }

            public void conexaoRetornouComErro(BaseRequest r) {
            }
        }, SessaoUtil.getSessionToken(RuntimeEnvironment.getApplication()), System.currentTimeMillis()).execute();
        // Waits a fixed second for the request, then requires that the success callback has run.
        AppStart.settle(1000);
        assertTrue(done[0]);

        MinhaContaActivity account = (MinhaContaActivity) AppStart.launch(intent(MinhaContaActivity.class));
        account.findViewById(R.id.minha_conta_parceiros).performClick();
        // The partners screen is started without asking for a result, hence getNextStartedActivity
        // rather than the for-result variant.
        ParceirosActivity screen = (ParceirosActivity) AppStart.launch(shadowOf(account).getNextStartedActivity());
        View revoke = screen.findViewById(R.id.parceiro_revogar);
        assertEquals(View.VISIBLE, revoke.getVisibility());
        revoke.performClick();
        positive();
        assertEquals(View.GONE, screen.findViewById(R.id.parceiro_revogar).getVisibility());
        // Formatting parceiro_revogado_em with an empty argument and trimming leaves the text
        // before the argument, so only that prefix is compared.
        assertTrue(text(screen, R.id.parceiro_autorizacao).startsWith(
                screen.getString(R.string.parceiro_revogado_em, "").trim()));
    }

    @Test
    public void b15TermsViewerAcceptsOrCancels() throws Exception {
        // The URL extra carries the page the viewer shows, here a page from the app's assets.
        Intent terms = intent(TermoDeUsoActivity.class).putExtra("URL", "file:///android_asset/estacionamento_termo_uso.html");
        TermoDeUsoActivity screen = (TermoDeUsoActivity) AppStart.launch(terms);
        assertEquals("file:///android_asset/estacionamento_termo_uso.html",
                shadowOf((WebView) screen.findViewById(R.id.termo_de_uso_webview)).getLastLoadedUrl());
        screen.findViewById(R.id.termo_de_uso_bt_aceitar).performClick();
        // Accepting is checked only for RESULT_OK. A second launch checks refusal for both
        // finishing and RESULT_CANCELED.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        screen = (TermoDeUsoActivity) AppStart.launch(terms);
        screen.findViewById(R.id.termo_de_uso_bt_recusar).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
