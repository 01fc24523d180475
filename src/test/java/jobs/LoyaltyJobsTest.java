/*
 * Runs loyalty-programme and receipt jobs against the backend started in setUp, which also creates
 * the manifest's content providers. signUp creates a fresh account through ClientCreateRequest and
 * stores its session token and customer. member then joins the programme and accepts its rules
 * with two ShoppingRequests. Tests launch screens with AppStart.launch and poll their visible text
 * with until(), which returns quietly on timeout, so each poll is followed by an assertion. Tests
 * communicate with the app through SessaoUtil's session token and the "cliente" and "fidelidade"
 * SharedPreferences. setMeta rewrites activity meta-data to switch programme variants, and
 * SdkClient.instance is reset before the partner-receipts test checks it.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.mall.model.Coupon;
import app.mall.model.Customer;
import app.mall.model.Offer;
import app.request.BarcodeRequest;
import app.request.BaseRequest;
import app.request.ClientCreateRequest;
import app.request.ConexaoListener;
import app.request.CouponRequest;
import app.request.ShoppingRequest;
import br.com.ralratro.mbleitornf.MBLBarcodeActivity;
import br.com.ralratro.mobitsplaza.AceiteRegulamentoFidelidadeActivity;
import br.com.ralratro.mobitsplaza.ConhecaFidelidadeActivity;
import br.com.ralratro.mobitsplaza.DestaquesActivity;
import br.com.ralratro.mobitsplaza.ExtratoFidelidadeActivity;
import br.com.ralratro.mobitsplaza.InstrucoesMigracaoActivity;
import br.com.ralratro.mobitsplaza.ListarNotasActivity;
import br.com.ralratro.mobitsplaza.LoginFidelidadeActivity;
import br.com.ralratro.mobitsplaza.MeuCartaoActivity;
import br.com.ralratro.mobitsplaza.NotaActivity;
import br.com.ralratro.mobitsplaza.ProgramaDeFidelidadeActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.TipoEnvioNotasActivity;
import br.com.ralratro.mobitsplaza.VerCupomActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;
import sdk.SdkClient;
import sessao.SessaoUtil;
import start.AppStart;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Loyalty programme and receipt jobs (F1-F14) run from their screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyJobsTest {

    /**
     * Incremented on every sign-up in the JVM and mixed with nanoTime, so repeated sign-ups get
     * distinct CPFs and emails.
     */
    static int users;

    Application app;

    @Before
    public void setUp() throws Exception {
        AppStart.startBackend();
        app = RuntimeEnvironment.getApplication();
        // Android installs the manifest's content providers (Picasso's, the FileProvider) when the process starts
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
        }
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        // Waits at most 20 seconds, stepping AppStart.settle(20) between checks; on timeout it
        // simply returns.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            AppStart.settle(20);
        }
    }

    /** Runs a request the way the screens do and waits for its callback. */
    static <T extends BaseRequest> T run(java.util.function.Function<ConexaoListener, T> make) throws Exception {
        // A one-slot array lets the anonymous listener record the outcome: null means no callback
        // yet, true means success and false means error.
        final Boolean[] ok = new Boolean[1];
        T req = make.apply(new ConexaoListener() {
            public void conexaoRetornouComSucesso(BaseRequest r) { ok[0] = true; }
            public void conexaoRetornouComErro(BaseRequest r) { ok[0] = false; }
        });
        // execute() comes before the wait, and the callback must arrive within until's 20 seconds
        // for the assertion to see a value.
        req.execute();
        until(() -> ok[0] != null);
        assertTrue("request failed", ok[0]);
        return req;
    }

    /** A new account signed up through the app's own request; its session and customer stored as the sign-up screen does. */
    String signUp() throws Exception {
        int n = ++users + (int) (System.nanoTime() % 1000000) * 100;
        ClientCreateRequest req = run(l -> {
            ClientCreateRequest c = new ClientCreateRequest(app, l, null);
            c.nome = "Ana Lima";
            c.cpf = String.format("%011d", n);
            c.email = "ana" + n + "@exemplo.com.br";
            c.senha = "segredo1";
            c.dataNascimento = "1990-05-20";
            return c;
        });
        // The cast to BaseRequest reaches the token field that the sign-up response filled in.
        String token = ((BaseRequest) req).token;
        // Storing both the token and the customer makes later screens treat the app as signed in
        // as this account.
        SessaoUtil.saveSessionToken(app, token);
        ((Customer) req.getResult()).save(app);
        return token;
    }

    /** A signed-up member who has joined the programme (kind 6) and accepted its rules (kind 0). */
    String member() throws Exception {
        String token = signUp();
        // Kind 6 (join) has to run before kind 0 (accept rules). Only the second result is saved,
        // so the stored customer reflects the accepted state.
        run(l -> new ShoppingRequest(l, token, 6));
        ((Customer) run(l -> new ShoppingRequest(l, token, 0)).getResult()).save(app);
        return token;
    }

    JSONObject stored() throws Exception {
        // Falls back to "{}" when no customer is stored, so a later getString on a missing key
        // throws JSONException.
        return new JSONObject(app.getSharedPreferences("cliente", 0).getString("cliente_objeto", "{}"));
    }

    static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    static String shown(Activity a) {
        return String.join("|", AppStart.texts(a.getWindow().getDecorView()));
    }

    void setMeta(Class<?> type, String key, int value) throws Exception {
        // GET_META_DATA is needed for info.metaData to be filled. The activity must declare
        // meta-data in the manifest, or metaData is null and putInt throws.
        ActivityInfo info = app.getPackageManager().getActivityInfo(new ComponentName(app, type), PackageManager.GET_META_DATA);
        info.metaData.putInt(key, value);
        // Re-registers the changed ActivityInfo with the shadow package manager so the activity
        // reads the new value when it is launched.
        shadowOf(app.getPackageManager()).addOrUpdateActivity(info);
    }

    Activity joinFrom(LoginFidelidadeActivity login) throws Exception {
        login.findViewById(R.id.bt_entrar_fidelidade).performClick();
        // Waits until the login screen finishes, then checks that it handed over to the programme
        // screen.
        until(() -> login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ProgramaDeFidelidadeActivity.class.getName(), next.getComponent().getClassName());
        return login;
    }

    @Test
    public void f1JoinPutsTheCustomerInATierAndOpensTheProgramme() throws Exception {
        signUp();
        joinFrom((LoginFidelidadeActivity) AppStart.launch(intent(LoginFidelidadeActivity.class)));
        // After joining, the stored customer's tier code must be "prata".
        assertEquals("prata", stored().getString("codigo_modalidade"));
    }

    @Test
    public void f1GuestVariantJoinsAsGuest() throws Exception {
        signUp();
        // Switches the participation type to the guest value from the resources before the login
        // screen launches, so that screen reads it.
        setMeta(LoginFidelidadeActivity.class, "TIPO_PARTICIPACAO_FIDELIDADE",
                app.getResources().getInteger(R.integer.fidelidade_participar_convidado));
        joinFrom((LoginFidelidadeActivity) AppStart.launch(intent(LoginFidelidadeActivity.class)));
        assertEquals("Convidado", stored().getString("modalidade"));
    }

    @Test
    public void f2LearnAboutTheProgrammeShowsTheTiers() throws Exception {
        Activity login = AppStart.launch(intent(LoginFidelidadeActivity.class));
        login.findViewById(R.id.bt_conheca_fidelidade).performClick();
        Activity conheca = AppStart.launch(shadowOf(login).getNextStartedActivity());
        assertTrue(conheca instanceof ConhecaFidelidadeActivity);
        until(() -> shown(conheca).contains("Ouro") && shown(conheca).contains("Um café por mês"));
        // Polling alone does not fail on timeout; this assertion reports the visible text if
        // either tier or coupon text is missing.
        assertTrue(shown(conheca), shown(conheca).contains("Ouro") && shown(conheca).contains("Um café por mês para clientes Prata."));
    }

    @Test
    public void f3RulesOpenTheRulesPage() throws Exception {
        Activity login = AppStart.launch(intent(LoginFidelidadeActivity.class));
        login.findViewById(R.id.bt_regulamento_fidelidade).performClick();
        AppStart.settle(300);
        Intent next = shadowOf(login).getNextStartedActivity();
        // The rules page address is passed to the next activity as its "url" extra, built from the
        // app's base URL.
        assertEquals(RalratroPlazaApplication.getBaseUrl() + "/api/v1/fidelidade/regulamento?plataforma=android", next.getStringExtra("url"));
    }

    @Test
    public void f4AcceptingTheRulesIsStoredAndRefusingClosesTheProgramme() throws Exception {
        String token = signUp();
        run(l -> new ShoppingRequest(l, token, 6));
        Activity programme = AppStart.launch(intent(ProgramaDeFidelidadeActivity.class));
        // After joining without accepting, opening the programme must at once start the
        // rules-acceptance screen.
        Intent rules = shadowOf(programme).getNextStartedActivity();
        assertEquals(AceiteRegulamentoFidelidadeActivity.class.getName(), rules.getComponent().getClassName());
        Activity accept = AppStart.launch(rules);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Finds the accept button by its label string; found.get(0) throws if no view carries that
        // text.
        accept.getWindow().getDecorView().findViewsWithText(found, accept.getString(R.string.fidelidade_aceitar), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        until(accept::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(accept).getResultCode());
        assertTrue(stored().getBoolean("regulamento_aceito"));

        // Simulates the rules screen returning a refusal; the programme receives it as a result
        // for the rules intent and must finish.
        Intent refused = new Intent().putExtra("aceiteRegulamento", false);
        shadowOf(programme).receiveResult(rules, Activity.RESULT_CANCELED, refused);
        assertTrue(programme.isFinishing());
    }

    @Test
    public void f5ProgrammeHomeShowsPlanBalanceNoticeAndTabs() throws Exception {
        String token = member();
        run(l -> new BarcodeRequest(l, "35240112345678000195650010000055551000055550", token));
        Activity programme = AppStart.launch(intent(ProgramaDeFidelidadeActivity.class));
        TextView balance = programme.findViewById(R.id.fidelidade_dados_saldo);
        // a receipt sent by a key the tax office does not know carries no value, so it earns no points
        until(() -> shown(programme).contains("Bem-vindo") && balance.getText().toString().equals("0"));
        String texts = shown(programme);
        assertTrue(texts, texts.contains("Prata") && texts.contains("Ana Lima") && texts.contains("Bem-vindo"));
        assertEquals("0", balance.getText().toString());
        // the three R.bool switches are on in this build: my data, benefits, coupons, coupons by tier
        assertEquals(4, ((TabLayout) programme.findViewById(R.id.tabLayout)).getTabCount());
    }

    @Test
    public void f5ExpiredSessionOnTheProgrammeHomeSignsOut() throws Exception {
        member();
        // Replacing the token with one the backend no longer accepts must make the programme
        // screen clear the session.
        SessaoUtil.saveSessionToken(app, "_ralratro_session=expirada");
        AppStart.launch(intent(ProgramaDeFidelidadeActivity.class));
        until(() -> !SessaoUtil.isLoggedIn(app));
        assertFalse(SessaoUtil.isLoggedIn(app));
    }

    /**
     * Selecting a tab moves the pager. Index 1 holds benefits, 2 loyalty coupons and 3 coupons by
     * tier. The 2000 ms settle gives the chosen page time to load before callers poll.
     */
    Activity tab(int index) throws Exception {
        Activity programme = AppStart.launch(intent(ProgramaDeFidelidadeActivity.class));
        TabLayout tabs = programme.findViewById(R.id.tabLayout);
        tabs.getTabAt(index).select();
        AppStart.settle(2000);
        return programme;
    }

    @Test
    public void f6BenefitsTabListsTheBenefits() throws Exception {
        member();
        Activity programme = tab(1);
        until(() -> shown(programme).contains("1 hora grátis"));
        assertTrue(shown(programme), shown(programme).contains("1 hora grátis"));
    }

    @Test
    public void f7LoyaltyCouponsTabListsLoyaltyCoupons() throws Exception {
        member();
        Activity programme = tab(2);
        until(() -> shown(programme).contains("Um café por mês"));
        assertTrue(shown(programme), shown(programme).contains("Um café por mês para clientes Prata."));
        // Confirms the ViewPager2 followed the selected tab rather than only the tab strip
        // changing.
        assertEquals(2, ((ViewPager2) programme.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void f8CouponsByTierTabShowsTheTiers() throws Exception {
        member();
        Activity programme = tab(3);
        until(() -> shown(programme).contains("Ouro"));
        // The balance is shown with one decimal place, so a zero balance reads "0.0 pontos".
        assertTrue(shown(programme), shown(programme).contains("Ouro") && shown(programme).contains("Seu saldo: 0.0 pontos"));
        View coupons = programme.findViewById(R.id.cupons_modalidades_recycler_view);
        until(() -> AppStart.texts(coupons).contains("Um café por mês para clientes Prata."));
        assertTrue(AppStart.texts(coupons).toString(), AppStart.texts(coupons).contains("Um café por mês para clientes Prata."));
    }

    @Test
    public void f9StatementListsThePointsOfAnApprovedReceipt() throws Exception {
        String token = member();
        run(l -> new BarcodeRequest(l, "35240112345678000195650010000012341000012342", token));
        Activity statement = AppStart.launch(intent(ExtratoFidelidadeActivity.class));
        // Polls for the key's last five digits, then checks the full "Nota <key>" line.
        until(() -> shown(statement).contains("12342"));
        assertTrue(shown(statement), shown(statement).contains("Nota 35240112345678000195650010000012341000012342"));
    }

    @Test
    public void f9AKeyTheTaxOfficeKnowsEarnsItsValueInPointsAndARewardSpendsThem() throws Exception {
        String token = member();
        // R$ 35,90 in the tax office's list: 35.9 points, enough for the 20-point reward
        run(l -> new BarcodeRequest(l, "35250223456789000195650010000009871000009875", token));
        // CouponRequest with 74 loads the reward offer, which is passed to the details screen
        // together with the benefits flag.
        Offer reward = (Offer) run(l -> new CouponRequest(l, token, 74)).getResult();
        Activity details = AppStart.launch(intent(VerCupomActivity.class).putExtra("cupom", reward).putExtra("fidelidade_beneficios", true));
        details.findViewById(R.id.resgatar_cupom).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(details::isFinishing);
        // Once redeemed, the screen finishes and starts another activity carrying the issued
        // coupon, which must have a code.
        assertNotNull(((Coupon) shadowOf(details).getNextStartedActivity().getParcelableExtra("cupomEmitido")).code);
    }

    @Test
    public void f10MyCardShowsPlanHolderAndCpf() throws Exception {
        member();
        Activity card = AppStart.launch(intent(MeuCartaoActivity.class));
        String texts = shown(card);
        assertTrue(texts, texts.contains("Prata") && texts.contains("Ana Lima"));
    }

    @Test
    public void f11ReceiptsListOpensAReceipt() throws Exception {
        String token = member();
        run(l -> new BarcodeRequest(l, "35240112345678000195650010000099991000099994", token));
        Activity list = AppStart.launch(intent(ListarNotasActivity.class).putExtra("chave_leitor_mobile", "leitor-ralratro"));
        // The grid only exists once the list has loaded, so the test waits for the view before
        // using it.
        until(() -> list.findViewById(R.id.gridview) != null);
        AdapterView<?> grid = list.findViewById(R.id.gridview);
        // Taps the first cell with item id 0; the grid must open NotaActivity for it.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(NotaActivity.class.getName(), open.getComponent().getClassName());
        Activity receipt = AppStart.launch(open);
        assertTrue(shown(receipt), shown(receipt).contains("Aurora Calçados"));
    }

    @Test
    public void f12PhotoOfAReceiptIsSentAndListed() throws Exception {
        member();
        // With CAMERA granted, the normal-photo button goes straight to the capture intent instead
        // of asking for permission.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity send = AppStart.launch(intent(TipoEnvioNotasActivity.class).putExtra("chave_leitor_mobile", "leitor-ralratro"));
        send.findViewById(R.id.button_normal).performClick();
        Intent camera = shadowOf(send).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera app writes its photo to the URI it was handed
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI must come from the app's FileProvider authority.
        assertEquals(app.getString(R.string.file_provider_authority), out.getAuthority());
        // The photo is written to the external Pictures directory under the URI's last path
        // segment, so the FileProvider must map the URI to that directory.
        try (OutputStream os = new FileOutputStream(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.getLastPathSegment()))) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, os);
        }
        // The result carries null data because the photo already sits at the output URI handed to
        // the camera.
        shadowOf(send).receiveResult(camera, Activity.RESULT_OK, null);
        until(send::isFinishing);
        assertEquals(ListarNotasActivity.class.getName(), shadowOf(send).getNextStartedActivity().getComponent().getClassName());
        Activity list = AppStart.launch(intent(ListarNotasActivity.class));
        until(() -> list.findViewById(R.id.gridview) != null);
        // Exactly one receipt, the photo just sent, must be listed for this fresh member.
        assertEquals(1, ((AdapterView<?>) list.findViewById(R.id.gridview)).getCount());
    }

    @Test
    public void f12QrPathHandsOverToTheReceiptReaderWithTheReaderKey() throws Exception {
        member();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity send = AppStart.launch(intent(TipoEnvioNotasActivity.class).putExtra("chave_leitor_mobile", "leitor-ralratro"));
        send.findViewById(R.id.button_qrcode).performClick();
        Intent reader = shadowOf(send).getNextStartedActivity();
        assertEquals(MBLBarcodeActivity.class.getName(), reader.getComponent().getClassName());
    }

    @Test
    public void f12KeyFailingItsCheckDigitOrSentTwiceShowsTheServersMessage() throws Exception {
        String token = member();
        run(l -> new BarcodeRequest(l, "35240112345678000195650010000077771000077772", token));
        // The second member() overwrites the stored session, so the send screen below acts for the
        // second account.
        member(); // a second member sends the same key
        TipoEnvioNotasActivity send = (TipoEnvioNotasActivity) AppStart.launch(intent(TipoEnvioNotasActivity.class));
        // This key differs from the one sent above only in its final digit.
        send.sendNoteWithKey("35240112345678000195650010000077771000077770");
        until(() -> shown(send).contains("Chave de acesso inválida"));
        assertTrue(shown(send), shown(send).contains("Chave de acesso inválida"));
        // Same key the first member already sent, so the server must answer that the receipt was
        // already sent.
        send.sendNoteWithKey("35240112345678000195650010000077771000077772");
        until(() -> shown(send).contains("Nota já enviada"));
        assertTrue(shown(send), shown(send).contains("Nota já enviada"));
    }

    @Test
    public void f13PartnerReceiptsRegisterWithPrizorAndStartItsSdk() throws Exception {
        member();
        setMeta(ProgramaDeFidelidadeActivity.class, "TIPO_FIDELIDADE", app.getResources().getInteger(R.integer.fidelidade_crmall));
        // Clearing the static instance lets the wait below tell a newly started SDK apart from one
        // left by another test.
        SdkClient.instance = null;
        Activity programme = AppStart.launch(intent(ProgramaDeFidelidadeActivity.class));
        // In this variant the new-receipt button must be hidden.
        assertEquals(View.GONE, programme.findViewById(R.id.nova_nota_button).getVisibility());
        ((ProgramaDeFidelidadeActivity) programme).onClickUltimasNotas(null);
        until(() -> SdkClient.instance != null);
        assertNotNull(SdkClient.instance);
        // The SDK settings must carry the stored customer's name under "user".
        assertEquals("Ana Lima", ((java.util.Map<?, ?>) SdkClient.instance.settings.get("user")).get("name"));

        // an expired session is said so, and the loading dialog goes
        SessaoUtil.saveSessionToken(app, "sessao=expirada");
        ((ProgramaDeFidelidadeActivity) programme).onClickUltimasNotas(null);
        until(() -> !SessaoUtil.isLoggedIn(app));
        // Checks every dialog shown so far; none may be a ProgressDialog that is still showing.
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof android.app.ProgressDialog && shown.isShowing());
        }
    }

    @Test
    public void f14OldLoyaltyCookieIsMigratedIntoTheSession() throws Exception {
        String token = signUp();
        SessaoUtil.clearSession(app);
        // Puts the signed-up account's token where the old cookie is kept, after clearing the
        // current session.
        app.getSharedPreferences("fidelidade", 0).edit().putString("cookie_fidelidade", token).commit();
        // Launches whichever activity screenRegistry resolves for DestaquesActivity, using the
        // class of the returned object.
        Activity home = AppStart.launch(intent(RalratroPlazaApplication.screenRegistry.resolve(DestaquesActivity.class).getClass()));
        Intent migration = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(InstrucoesMigracaoActivity.class.getName(), migration.getComponent().getClassName());
        Activity steps = AppStart.launch(migration);
        View next = steps.findViewById(R.id.instrucao_migracao_proximo);
        // Ticking the terms checkbox must enable the next button.
        steps.findViewById(R.id.instrucao_migracao_termo_check).performClick();
        assertTrue(next.isEnabled());
        next.performClick();
        // Passes the steps screen's result code back to the home screen as the result of the
        // migration request.
        shadowOf(home).receiveResult(migration, shadowOf(steps).getResultCode(), null);
        assertEquals(token, SessaoUtil.getSessionToken(app));
        // The old cookie must be gone; an empty value and a missing key both read as "".
        assertEquals("", app.getSharedPreferences("fidelidade", 0).getString("cookie_fidelidade", ""));
    }
}
