/*
 * Runs the sign-in and sign-up screens end to end under Robolectric, against the backend started
 * before each test, and provides the helpers AccountJobsProfileTest imports. A typical test
 * launches a screen with AppStart.launch, fills fields with type, then clicks or calls the
 * screen's handler. It then calls answered() so requests finish before it checks results, dialogs,
 * the session token and the customer JSON stored in the cliente preferences. Screens that start
 * other screens are followed through Robolectric's recorded intents, and results are handed back
 * with receiveResult. The order is therefore: launch, act, wait, then read what was started or
 * returned.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.MultiRoleListener;

import com.google.android.material.textfield.TextInputLayout;

import br.com.ralratro.mobitsplaza.CadastrarContaActivity;
import br.com.ralratro.mobitsplaza.CadastroContaActivity;
import br.com.ralratro.mobitsplaza.CompletarCadastroContaActivity;
import br.com.ralratro.mobitsplaza.EntrarContaActivity;
import br.com.ralratro.mobitsplaza.MinhaContaActivity;
import br.com.ralratro.mobitsplaza.TermoDeUsoRalratroPlazaActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;
import login.LoginManager;
import login.LoginResult;
import sdk.SdkInfo;
import sessao.SessaoUtil;
import start.AppStart;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs B1-B7: the account gate, sign-in, Facebook/Google buttons, password recovery, sign-up, completion. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsSignInTest {

    @Before
    public void backend() throws Exception {
        AppStart.startBackend();
    }

    /**
     * Builds an explicit intent from the application context for the given screen class; callers
     * add extras before launching it.
     */
    static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** The text of the latest dialog, title and message. */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails with "no dialog" instead of a null-pointer exception when nothing has been shown
        // yet.
        assertNotNull("no dialog", dialog);
        return String.join(" ", AppStart.texts(dialog.getWindow().getDecorView()));
    }

    /** Runs the app until no progress dialog shows (the requests have answered), at most 10 s. */
    static void answered() throws InterruptedException {
        // A first 300 ms lets the request start and show its progress dialog. Up to 100 rounds of
        // 100 ms then follow while that dialog stays up, for at most 300 + 10 000 ms. If the
        // dialog goes after three rounds, the wait is 600 ms; if no progress dialog appears, only
        // the first 300 ms pass.
        AppStart.settle(300);
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog
                && ShadowDialog.getLatestDialog().isShowing(); i++) {
            AppStart.settle(100);
        }
    }

    /**
     * The view id must name an EditText, or the cast throws.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Signs in through the app's own sign-in screen; returns it once it has answered. */
    static EntrarContaActivity signIn(String login, String password) throws Exception {
        EntrarContaActivity screen = (EntrarContaActivity) AppStart.launch(intent(EntrarContaActivity.class));
        type(screen, R.id.entrar_conta_email, login);
        type(screen, R.id.entrar_conta_senha, password);
        // Calls the screen's sign-in handler directly with a null view, then waits. The screen is
        // returned whether or not sign-in worked, so callers check isFinishing or dialogs.
        screen.entrar(null);
        answered();
        return screen;
    }

    static String storedCustomer(String key) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Reads the customer JSON from the cliente preferences. With nothing saved it parses "{}",
        // so optString returns "" for any key.
        return new JSONObject(app.getSharedPreferences("cliente", Context.MODE_PRIVATE).getString("cliente_objeto", "{}"))
                .optString(key);
    }

    @Test
    public void b1GateOpensSignInAndReturnsTheTokenAndCpf() throws Exception {
        // index_tela is read by the gate screen, and with this value the cupom section is expected
        // to be visible.
        Intent gate = intent(CadastrarContaActivity.class).putExtra("index_tela", 108);
        CadastrarContaActivity screen = (CadastrarContaActivity) AppStart.launch(gate);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cadastrar_conta_relative_cupom).getVisibility());
        screen.findViewById(R.id.cadastrar_conta_entrar).performClick();
        Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(EntrarContaActivity.class.getName(), next.getComponent().getClassName());

        EntrarContaActivity signIn = signIn("maria@exemplo.com.br", "segredo1");
        // The failure message carries the newest dialog's text, or null when no dialog was shown,
        // to explain why sign-in did not finish.
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog() == null ? null : dialogText()), signIn.isFinishing());
        // Hands the sign-in screen's result intent to the gate as the answer to the request it
        // started, as the framework would on return.
        shadowOf(screen).receiveResult(next, Activity.RESULT_OK, shadowOf(signIn).getResultIntent());
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("52998224725", result.getStringExtra("cpfUsuario"));
        assertEquals(SessaoUtil.getSessionToken(screen), result.getStringExtra("tokenUsuario"));
        // The gate must pass on the customer's CPF and the saved token, and the token must be
        // non-empty, so two empty values cannot match by accident.
        assertTrue(result.getStringExtra("tokenUsuario").length() > 0);
    }

    @Test
    public void b2SignInSavesSessionAndCustomer() throws Exception {
        // The login field also accepts a CPF given as bare digits.
        EntrarContaActivity screen = signIn("52998224725", "segredo1");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(SessaoUtil.isLoggedIn(screen));
        assertEquals("Maria Souza", storedCustomer("nome"));
    }

    @Test
    public void b2WrongPasswordShowsInvalidAndClearsThePassword() throws Exception {
        EntrarContaActivity screen = signIn("maria@exemplo.com.br", "errada");
        assertFalse(screen.isFinishing());
        // dialogText joins title and message with one space, so the dialog must have aviso as its
        // title, followed by the invalid-credentials message.
        assertTrue(dialogText().startsWith(screen.getString(R.string.aviso) + " " + screen.getString(R.string.erro_usuario_senha_invalido)));
        assertEquals(0, ((EditText) screen.findViewById(R.id.entrar_conta_senha)).length());
        assertFalse(SessaoUtil.isLoggedIn(screen));
    }

    @Test
    public void b2TermsNotAcceptedOpenTheTermsAndRefusalEndsTheSession() throws Exception {
        EntrarContaActivity screen = signIn("gabi@exemplo.com.br", "segredo9");
        // This account has not accepted the terms: sign-in keeps the session but opens the terms
        // screen for a result, in accept mode.
        Intent terms = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(TermoDeUsoRalratroPlazaActivity.class.getName(), terms.getComponent().getClassName());
        assertTrue(terms.getBooleanExtra("aceitar_termo", false));
        assertTrue(SessaoUtil.isLoggedIn(screen));
        // Refusing the terms ends the session and starts the screen whose class name ends in
        // DestaquesActivity.
        shadowOf(screen).receiveResult(terms, Activity.RESULT_CANCELED, new Intent());
        assertFalse(SessaoUtil.isLoggedIn(screen));
        assertTrue(shadowOf(screen).getNextStartedActivity().getComponent().getClassName().endsWith(".DestaquesActivity"));
    }

    @Test
    public void b2EmptyFieldsSendNothing() throws Exception {
        EntrarContaActivity screen = signIn("", "");
        assertFalse(screen.isFinishing());
        // With both fields empty, no login request is created at all.
        assertTrue(screen.loginRequest == null);
    }

    @Test
    public void b7Status203OpensCompletionThatCompletesTheAccount() throws Exception {
        EntrarContaActivity signIn = signIn("ana@exemplo.com.br", "segredo2");
        // A 203 answer opens the completion screen, passing the customer's JSON in
        // DADOS_CLIENTE_JSON.
        Intent next = shadowOf(signIn).getNextStartedActivityForResult().intent;
        assertEquals(CompletarCadastroContaActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("DADOS_CLIENTE_JSON").contains("ana@exemplo.com.br"));

        CompletarCadastroContaActivity screen = (CompletarCadastroContaActivity) AppStart.launch(next);
        fillCompletion(screen, "52998224725");
        answered();
        // a CPF another account holds (409): a warning, the screen stays
        assertEquals(-409, screen.conexao.error.errorCode);
        assertTrue(dialogText().contains(screen.getString(R.string.erro_conexao_inesperado)));
        assertFalse(screen.isFinishing());
        // Resubmitting with a CPF no account holds completes the account, and the stored customer
        // then holds that CPF.
        fillCompletion(screen, "11144477735");
        answered();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("11144477735", storedCustomer("cpf"));
    }

    static void fillCompletion(CompletarCadastroContaActivity screen, String cpf) {
        type(screen, R.id.cadastro_conta_cpf, cpf);
        type(screen, R.id.cadastro_conta_nome, "Ana Reis");
        type(screen, R.id.cadastro_conta_nascimento, "01/03/1980");
        ((android.widget.Spinner) screen.findViewById(R.id.cadastro_conta_sexo)).setSelection(1);
        // Ticks the terms box, then submits; waiting for the answer is left to the caller.
        screen.findViewById(R.id.cadastro_conta_termo_check).performClick();
        screen.findViewById(R.id.cadastro_conta_cadastrar).performClick();
    }

    @Test
    public void b3FacebookButtonAsksTheSignInServiceAfresh() throws Exception {
        CadastrarContaActivity screen = (CadastrarContaActivity) AppStart.launch(intent(CadastrarContaActivity.class));
        View button = screen.findViewById(R.id.cadastrar_conta_facebook);
        assertEquals(View.VISIBLE, button.getVisibility());
        // Sets express_login_allowed to true first, so reading false after the click shows the
        // button cleared it. The default of true in that read means a removed key would fail the
        // check too.
        LoginManager.getInstance().preferences.edit().putBoolean("express_login_allowed", true).apply();
        button.performClick();
        AppStart.settle(100);
        assertFalse(LoginManager.getInstance().preferences.getBoolean("express_login_allowed", true));
        assertFalse(screen.isFinishing());
    }

    /** Hands a successful Facebook login of this user id to the callback the current screen registered. */
    static void facebookLogin(String fbId) throws Exception {
        ((MultiRoleListener) LoginManager.getInstance().callback).onSuccess(new LoginResult(
                new SdkInfo("fb-token", "fb-app", fbId, null, null, null, null, null, null, null, null)));
        // Waits for the requests the callback started. The target screen must already be launched
        // so that its callback is the registered one.
        answered();
    }

    @Test
    public void b3FacebookLoginSignsUpAnUnknownIdThenSignsItIn() throws Exception {
        CadastrarContaActivity gate = (CadastrarContaActivity) AppStart.launch(intent(CadastrarContaActivity.class));
        facebookLogin("fb-777");
        // no account holds this Facebook id yet: the sign-up form opens with it
        Intent form = shadowOf(gate).getNextStartedActivityForResult().intent;
        // The form receives the login's user id in cadastro_facebook.
        assertEquals("fb-777", form.getStringExtra("cadastro_facebook"));
        // Empty password and confirmation are expected to be accepted for this sign-up, which
        // finishes. The session is then cleared so the next login starts signed out.
        assertTrue(submitSignUp(form, "123.456.789-09", "leo@exemplo.com.br", "05/06/1991", "", "").isFinishing());
        SessaoUtil.clearSession(gate);

        EntrarContaActivity screen = (EntrarContaActivity) AppStart.launch(intent(EntrarContaActivity.class));
        // The same id now matches the new account, so the sign-in screen finishes with RESULT_OK
        // and stores that customer.
        facebookLogin("fb-777");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(SessaoUtil.isLoggedIn(screen));
        assertEquals("leo@exemplo.com.br", storedCustomer("email"));
    }

    @Test
    public void b4GoogleButtonsOnlyStayOnTheScreen() throws Exception {
        CadastrarContaActivity gate = (CadastrarContaActivity) AppStart.launch(intent(CadastrarContaActivity.class));
        gate.findViewById(R.id.cadastrar_conta_google).performClick();
        assertFalse(gate.isFinishing());
        // The google button starts no screen, so getNextStartedActivity returns null.
        assertTrue(shadowOf(gate).getNextStartedActivity() == null);
    }

    @Test
    public void b5RecoveryShowsTheServersMessageAndUnknownLoginIsAnError() throws Exception {
        EntrarContaActivity screen = (EntrarContaActivity) AppStart.launch(intent(EntrarContaActivity.class));
        screen.recuperarSenha(null);
        AppStart.settle(200);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // an empty field shows its error on the field; the dialog stays and nothing is sent
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button leaves the dialog open while the field is empty, shows the error on
        // its layout and creates no recovery request.
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.email_cpf_preencha),
                String.valueOf(((TextInputLayout) dialog.findViewById(R.id.esqueci_minha_senha_layout)).getError()));
        assertTrue(screen.recoverPasswordRequest == null);
        ((EditText) dialog.findViewById(R.id.esqueci_minha_senha_email)).setText("ninguem@exemplo.com.br");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        answered();
        // An unknown login is answered with the nova_senha_erro message.
        assertTrue(dialogText(), dialogText().contains(screen.getString(R.string.nova_senha_erro)));

        screen.recuperarSenha(null);
        AppStart.settle(200);
        // A second recovery opens a new dialog, so it is fetched again as the latest.
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.esqueci_minha_senha_email)).setText("bia@exemplo.com.br");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        answered();
        // For a known e-mail, the dialog shows the server's own text naming the address.
        assertTrue(dialogText(), dialogText().contains("Enviamos uma senha provisória para bia@exemplo.com.br"));
    }

    static CadastroContaActivity fillSignUp(String cpf, String email, String birth, String password, String confirmation)
            throws Exception {
        CadastrarContaActivity gate = (CadastrarContaActivity) AppStart.launch(intent(CadastrarContaActivity.class));
        // The gate's e-mail button starts the sign-up form for a result, and the recorded intent
        // is launched as the form.
        gate.findViewById(R.id.cadastrar_conta_email).performClick();
        return submitSignUp(shadowOf(gate).getNextStartedActivityForResult().intent, cpf, email, birth, password, confirmation);
    }

    static CadastroContaActivity submitSignUp(Intent form, String cpf, String email, String birth, String password,
            String confirmation) throws Exception {
        CadastroContaActivity screen = (CadastroContaActivity) AppStart.launch(form);
        type(screen, R.id.cadastro_conta_cpf, cpf);
        type(screen, R.id.cadastro_conta_nome, "José Lima");
        type(screen, R.id.cadastro_conta_email, email);
        type(screen, R.id.cadastro_conta_nascimento, birth);
        type(screen, R.id.cadastro_conta_ddd, "11");
        type(screen, R.id.cadastro_conta_telefone, "912345678");
        type(screen, R.id.cadastro_conta_senha, password);
        type(screen, R.id.cadastro_conta_confirma_senha, confirmation);
        screen.findViewById(R.id.cadastro_conta_termo_check).performClick();
        // Submitting must be possible once the terms box is ticked; the helper fails here
        // otherwise.
        assertTrue(screen.findViewById(R.id.cadastro_conta_cadastrar).isEnabled());
        screen.findViewById(R.id.cadastro_conta_cadastrar).performClick();
        // Waits for the request, then returns the form whatever the outcome, so callers check its
        // state.
        answered();
        return screen;
    }

    @Test
    public void b6SignUpCreatesTheAccountAndSignsIn() throws Exception {
        // Uses a valid CPF with dots and dash, an adult birth date and matching passwords.
        CadastroContaActivity screen = fillSignUp("390.533.447-05", "jose@exemplo.com.br", "10/02/1990", "segredo3", "segredo3");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(SessaoUtil.isLoggedIn(screen));
        assertEquals("jose@exemplo.com.br", storedCustomer("email"));
        MinhaContaActivity account = (MinhaContaActivity) AppStart.launch(intent(MinhaContaActivity.class));
        answered();
        // The account screen shows the birth date as it was sent, after a round trip through the
        // server, in dd/MM/yyyy.
        assertEquals("10/02/1990", ((TextView) account.findViewById(R.id.nascimento_cliente_conta)).getText().toString());
    }

    @Test
    public void b6BirthDateComesFromTheDatePicker() throws Exception {
        CadastrarContaActivity gate = (CadastrarContaActivity) AppStart.launch(intent(CadastrarContaActivity.class));
        gate.findViewById(R.id.cadastrar_conta_email).performClick();
        CadastroContaActivity screen = (CadastroContaActivity) AppStart.launch(
                shadowOf(gate).getNextStartedActivityForResult().intent);
        screen.findViewById(R.id.cadastro_conta_nascimento).performClick();
        AppStart.settle(200);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 1 is February, and the field reads 10/02/1990.
        picker.updateDate(1990, 1, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle(100);
        assertEquals("10/02/1990", ((EditText) screen.findViewById(R.id.cadastro_conta_nascimento)).getText().toString());
    }

    @Test
    public void b6FormRulesCpfAgeAndPasswordConfirmation() throws Exception {
        // Makes three mistakes in one submission. The CPF 123456789 weighs to 210 (mod 11 = 1, so
        // the first check digit is 0) and then 255 (mod 11 = 2, so the second is 9), so -00 fails.
        // The 2015 birth date is under eighteen, and the passwords differ.
        CadastroContaActivity screen = fillSignUp("123.456.789-00", "x@exemplo.com.br", "10/02/2015", "segredo3", "outra");
        assertFalse(screen.isFinishing());
        String errors = ((TextView) screen.findViewById(R.id.cadastro_conta_texto_erros)).getText().toString();
        assertTrue(errors, errors.contains(screen.getString(R.string.cpf_invalido)));
        assertTrue(errors, errors.contains(screen.getString(R.string.data_nascimento_menor_dezoito)));
        assertTrue(errors, errors.contains(screen.getString(R.string.senhas_nao_conferem)));
        // All three errors are reported together, and no registration task is created.
        assertTrue(screen.registrationTask == null);
    }

    @Test
    public void b6TakenCpfIs409AndShortPasswordIs422() throws Exception {
        CadastroContaActivity screen = fillSignUp("529.982.247-25", "outra@exemplo.com.br", "10/02/1990", "segredo3", "segredo3");
        // This CPF already belongs to an account, so sign-up is refused and a warning dialog is
        // shown.
        assertTrue(dialogText(), dialogText().contains(screen.getString(R.string.erro_nao_foi_possivel_criar_conta)));

        // A three-character password is expected to be rejected by the server as too short. The
        // message, which mentions 6 characters, goes into the error text, and the form stays open.
        screen = fillSignUp("862.618.710-60", "curta@exemplo.com.br", "10/02/1990", "abc", "abc");
        String errors = ((TextView) screen.findViewById(R.id.cadastro_conta_texto_erros)).getText().toString();
        assertTrue(errors, errors.contains("6 caracteres"));
        assertFalse(screen.isFinishing());
    }
}
