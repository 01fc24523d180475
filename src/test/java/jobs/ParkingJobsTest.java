/*
 * Robolectric tests for the app's own parking screens: consent, ticket lookup, card payment with
 * refusal, the payments history, a saved card and remembering the parking spot. The static helpers
 * are shared with ParkingJobs2Test. signUp creates an account through ClientCreateRequest and can
 * accept the terms, and run executes any request and pumps the main looper until its Result
 * listener is called. parking, lookUp, fillCard and next drive the screens. Robolectric only
 * records started activities, so next takes the recorded intent and launches it through AppStart.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Spinner;

import java.util.List;

import app.mall.model.Customer;
import app.request.BaseRequest;
import app.request.ClientCreateRequest;
import app.request.ConexaoListener;
import app.request.NeposTermAcceptRequest;
import br.com.ralratro.mobitsplaza.CadastrarContaActivity;
import br.com.ralratro.mobitsplaza.EstacionamentoActivity;
import br.com.ralratro.mobitsplaza.IntervencaoNEPOSActivity;
import br.com.ralratro.mobitsplaza.MinhaContaActivity;
import br.com.ralratro.mobitsplaza.PagarTicketNEPOSActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.GuardarVagaActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;
import sessao.SessaoUtil;
import start.AppStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Parking (area G): the NEPOS screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ParkingJobsTest {

    static int accounts;

    /**
     * Outcome of one request: null until a callback arrives, then true on success or false on
     * error; run polls ok.
     */
    static final class Result implements ConexaoListener {
        Boolean ok;
        public void conexaoRetornouComSucesso(BaseRequest r) { ok = true; }
        public void conexaoRetornouComErro(BaseRequest r) { ok = false; }
    }

    /**
     * Starts the request and polls up to 1000 times, sleeping 5 ms and idling the main looper each
     * round, roughly 5 s plus idle time; a request error fails the test with request.error as the
     * message.
     */
    static <T extends BaseRequest> T run(T request, Result result) throws InterruptedException {
        request.execute();
        for (int i = 0; i < 1000 && result.ok == null; i++) {
            Thread.sleep(5);
            // Idling delivers the callbacks the request posts to the main thread; without it ok
            // could stay null.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(String.valueOf(request.error), result.ok);
        return request;
    }

    /** A new account signed in as the sign-up screen leaves it: token and customer stored. */
    static Customer signUp(boolean consent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Result r = new Result();
        ClientCreateRequest create = new ClientCreateRequest(app, r, null);
        // nanoTime modulo 10^9 gives a number below one billion that keeps each run's e-mail and
        // CPF distinct; for example, n = 42 gives CPF 00000000042 and the e-mail local part ana42.
        long n = System.nanoTime() % 1000000000L;
        create.nome = "Ana Parking";
        create.email = "ana" + n + "@exemplo.com.br";
        // %011d zero-pads to the 11 digits of a CPF.
        create.cpf = String.format("%011d", n);
        create.senha = "segredo1";
        create.sexo = "F";
        create.dataNascimento = "1990-01-01";
        run(create, r);
        // Stores the token returned by sign-up, as the sign-up screen would, so the screens find a
        // session.
        SessaoUtil.saveSessionToken(app, ((BaseRequest) create).token);
        Customer customer = (Customer) create.getResult();
        // With consent the terms are accepted at the current time, and the customer returned by
        // that request replaces the sign-up one, so the saved customer has an active term.
        if (consent) {
            Result t = new Result();
            customer = (Customer) run(new NeposTermAcceptRequest(t, ((BaseRequest) create).token, System.currentTimeMillis()), t).getResult();
        }
        // The saved customer is what the screens read as the signed-in user; signUp(false) saves
        // one without the term.
        customer.save(app);
        return customer;
    }

    /**
     * Takes the next recorded start of from, fails if there is none, and launches it.
     */
    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        return AppStart.launch(intent);
    }

    @Before
    public void backend() throws Exception {
        AppStart.startBackend();
    }

    @Test
    public void g1WithoutSessionParkingAsksToSignUp() throws Exception {
        // No account saved in this test: parking sends the user to sign-up with index_tela 101; 0
        // is what getIntExtra returns when the extra is missing.
        Activity parking = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), EstacionamentoActivity.class));
        Intent next = shadowOf(parking).getNextStartedActivity();
        assertEquals(CadastrarContaActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("index_tela", 0));
    }

    /** Parking opened by a consenting user, a typed ticket looked up: the payment screen. */
    static PagarTicketNEPOSActivity lookUp(Activity parking, String ticket) throws Exception {
        ((EditText) parking.findViewById(R.id.estacionamento_nepos_numero_ticket)).setText(ticket);
        // The lookup runs asynchronously; settle gives it time to finish before the next screen is
        // read.
        parking.findViewById(R.id.estacionamento_nepos_consultar_ticket).performClick();
        AppStart.settle(1500);
        // The cast fails when the next screen is not the payment screen, for example when the
        // terms were not accepted.
        return (PagarTicketNEPOSActivity) next(parking);
    }

    static Activity parking() throws Exception {
        return AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), EstacionamentoActivity.class));
    }

    /**
     * Fills number, expiry and CVV as typed text; brand is the position selected in the brand
     * spinner.
     */
    static void fillCard(Activity pay, String number, String expiry, String cvv, int brand) {
        ((EditText) pay.findViewById(R.id.pagamento_numero_cartao)).setText(number);
        ((EditText) pay.findViewById(R.id.pagamento_validade_cartao)).setText(expiry);
        ((EditText) pay.findViewById(R.id.pagamento_codigo_cartao)).setText(cvv);
        ((Spinner) pay.findViewById(R.id.pagamento_bandeira_cartao)).setSelection(brand);
    }

    @Test
    public void g2ConsentIsAskedBeforeParkingAndRecorded() throws Exception {
        // signUp(false) leaves the terms unaccepted, so parking opens the consent screen first.
        signUp(false);
        Activity parking = parking();
        Activity consent = next(parking);
        assertTrue(consent instanceof IntervencaoNEPOSActivity);
        // The term box must be ticked before authorizing; afterwards the consent screen finishes
        // and the saved customer has an active term.
        consent.findViewById(R.id.intervencao_termo_check).performClick();
        consent.findViewById(R.id.intervencao_autorizar).performClick();
        AppStart.settle(1500);
        assertTrue(consent.isFinishing());
        assertTrue(new Customer(consent).hasActiveTerm());
        // Hands the consent result back to parking by hand, since Robolectric does not deliver it;
        // parking then shows the ticket field.
        shadowOf(parking).receiveResult(shadowOf(parking).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(consent).getResultIntent());
        AppStart.settle(300);
        assertNotNull(parking.findViewById(R.id.estacionamento_nepos_numero_ticket));
    }

    @Test
    public void g3TicketLookupShowsTheTicketToPay() throws Exception {
        signUp(true);
        // The lookup of ticket 123456 must show the ticket number and the amount R$ 16,00 on the
        // payment screen.
        PagarTicketNEPOSActivity pay = lookUp(parking(), "123456");
        List<String> texts = AppStart.texts(pay.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("123456") && texts.contains("R$ 16,00"));
    }

    @Test
    public void g4g5PayByCardOpensTheReceipt() throws Exception {
        signUp(true);
        PagarTicketNEPOSActivity pay = lookUp(parking(), "654321");
        // the expiry dialog stays open with its error until month and year are chosen
        pay.expiryInput.performClick();
        AppStart.settle(100);
        androidx.appcompat.app.AlertDialog expiry = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        expiry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(pay.getString(R.string.mes_ano_vazio), ((TextView) expiry.findViewById(R.id.validade_erro)).getText().toString());
        ((Spinner) expiry.findViewById(R.id.validade_cartao_mes)).setSelection(12);
        ((Spinner) expiry.findViewById(R.id.validade_cartao_ano)).setSelection(5);
        expiry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle(100);
        assertTrue(pay.expiryInput.getText().toString().matches("12/20\\d\\d"));
        // a card the payment network refuses: its message is shown and the ticket can still be paid
        fillCard(pay, "4111111111111112", "12/30", "123", 1);
        pay.pagar(null);
        // Polls up to 40 times with 250 ms of settle for the refusal message, because the payment
        // answer arrives asynchronously.
        for (int wait = 0; wait < 40 && !AppStart.texts(pay.getWindow().getDecorView()).contains("Cartão recusado"); wait++) {
            AppStart.settle(250);
        }
        assertTrue(AppStart.texts(pay.getWindow().getDecorView()).contains("Cartão recusado"));
        // After the refusal the same screen accepts another card, and this payment goes through.
        fillCard(pay, "4111111111111111", "12/30", "123", 1);
        pay.pagar(null);
        AppStart.settle(1500);
        Intent receipt = shadowOf(pay).getNextStartedActivity();
        // The receipt is started with pagamento=true, and it shows the card's last digits and the
        // parking name.
        assertTrue(receipt.getBooleanExtra("pagamento", false));
        List<String> texts = AppStart.texts(AppStart.launch(receipt).getWindow().getDecorView());
        assertTrue(texts.toString(), texts.toString().contains("1111"));
        assertTrue(texts.toString(), texts.toString().contains("Estacionamento Ralratro Plaza"));
    }

    @Test
    public void g6HistoryListsThePayment() throws Exception {
        signUp(true);
        Activity parking = parking();
        PagarTicketNEPOSActivity pay = lookUp(parking, "333444");
        fillCard(pay, "5555555555554444", "12/30", "123", 2);
        pay.pagar(null);
        AppStart.settle(1500);
        // clickMenuItem fires the receipts item of the parking screen's options menu.
        shadowOf(parking).clickMenuItem(R.id.menu_bt_comprovantes_nepos);
        Activity history = next(parking);
        String texts = AppStart.texts(history.getWindow().getDecorView()).toString();
        // The history screen must list the R$ 16,00 payment made just before.
        assertTrue(texts, texts.contains("R$ 16,00"));
    }

    @Test
    public void g7SavedCardPaysTheNextTicketAndCanBeForgotten() throws Exception {
        Customer customer = signUp(true);
        Activity parking = parking();
        PagarTicketNEPOSActivity pay = lookUp(parking, "777888");
        fillCard(pay, "4111111111111111", "12/30", "123", 1);
        ((CheckBox) pay.findViewById(R.id.pagamento_guardar_cartao_check)).setChecked(true);
        pay.pagar(null);
        AppStart.settle(1500);
        // A second lookup from the same parking screen shows the saved card masked to its last
        // four digits.
        PagarTicketNEPOSActivity again = lookUp(parking, "999000");
        assertEquals("XXXX-XXXX-XXXX-1111", ((TextView) again.findViewById(R.id.pagamento_numero_cartao_mascarado)).getText().toString());
        again.pagar(null);
        // Paying with the saved card first asks for confirmation; the positive button goes ahead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle(1500);
        assertTrue(shadowOf(again).getNextStartedActivity().getBooleanExtra("pagamento", false));

        Activity account = AppStart.launch(new Intent(parking, MinhaContaActivity.class));
        ((MinhaContaActivity) account).onClickApagarCartao(null);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle(100);
        // The card is stored in preferences named CARTAONEPOS plus the customer's code; after the
        // account screen forgets it, CARTAOCRIPTOGRAFADO is either absent or blank.
        assertEquals("", account.getSharedPreferences("CARTAONEPOS" + customer.getNeposCode(), 0).getString("CARTAOCRIPTOGRAFADO", ""));
    }

    @Test
    public void g11RememberWhereIParked() throws Exception {
        Activity spot = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), GuardarVagaActivity.class));
        ((Spinner) spot.findViewById(R.id.estacionamento_spinner_piso)).setSelection(1);
        AppStart.settle(200);
        spot.findViewById(R.id.estacionamento_bt_salvar).performClick();
        AppStart.settle(200);
        assertEquals(View.VISIBLE, spot.findViewById(R.id.estacionamento_vaga_salva).getVisibility());
        assertTrue(spot.getSharedPreferences(spot.getString(R.string.shared_pref_prefix), 0).contains("vaga"));
    }
}
