/*
 * Completes a customer's account. The form is prefilled from a customer JSON passed in the
 * launching intent, and the user edits CPF, name, sex and birth date. cadastrar validates these
 * fields, writes them into a fresh parse of that JSON and sends it with CompleteAccountRequest.
 * The request answers through the ConexaoListener callbacks, which close the progress dialog and
 * log a completion event. On success they store the returned session token and customer and finish
 * with RESULT_OK; on failure they show an error chosen by the error code. The DateSource methods
 * give the birth-date picker its bounds, its starting value and a way to write the chosen date.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.material.snackbar.Snackbar;

import analytics.Analytics;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import util.DateUtils;

import dialog.AlertDialogBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.mall.model.Customer;

import org.json.JSONException;
import org.json.JSONObject;

import app.request.BaseRequest;
import app.request.CompleteAccountRequest;
import app.request.ConexaoListener;

import sessao.SessaoUtil;

import snackbar.SnackbarHelper;

import app.ui2.BaseActivity;
import app.ui2.CompletarCadastroClickListener;
import app.ui2.FinishDialogClickListener;

import app.utils.DateSource;
import app.utils.IntentLauncher;

import validation.CpfValidator;

public class CompletarCadastroContaActivity extends BaseActivity implements ConexaoListener, DateSource {

    /**
     * Used for both scroll coordinates in mostrarErros, so the view returns to the top, where the
     * error box is.
     */
    public static final int DEFAULT_VALUE = 0;
    public final CompletarCadastroContaActivity self = this;

    /**
     * Raw JSON from the DADOS_CLIENTE_JSON extra. onCreate parses it to fill the form, and
     * cadastrar parses it again as the base of the request body, so keys the form does not write
     * back, email included, are sent unchanged.
     */
    public String dadosClienteJson;
    /**
     * Rebuilt on each cadastrar call as the validation messages joined by newlines.
     */
    public String errorMessage;

    public EditText nomeField;
    public EditText emailField;
    public EditText cpfField;
    public EditText nascimentoField;
    public CheckBox termoCheckBox;
    public Button cadastrarButton;
    public LinearLayout errorLayout;
    public TextView errorText;

    public Spinner sexoSpinner;
    public Calendar nascimentoCalendar;
    /**
     * Set in cadastrar and cancelled and nulled in onDestroy; null while no request has been
     * started.
     */
    public CompleteAccountRequest conexao;

    public ProgressDialog progressDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.completar_cadastro_conta);

        errorLayout = findViewById(R.id.cadastro_conta_layout_erros);
        errorText = findViewById(R.id.cadastro_conta_texto_erros);

        cpfField = findViewById(R.id.cadastro_conta_cpf);
        emailField = findViewById(R.id.cadastro_conta_email);
        nomeField = findViewById(R.id.cadastro_conta_nome);
        nascimentoField = findViewById(R.id.cadastro_conta_nascimento);
        termoCheckBox = findViewById(R.id.cadastro_conta_termo_check);
        cadastrarButton = findViewById(R.id.cadastro_conta_cadastrar);

        sexoSpinner = findViewById(R.id.cadastro_conta_sexo);

        boolean loginSomenteCpf = RalratroPlazaApplication.isLoginSomenteCpf();

        // Exactly one identifier field is locked. With CPF-only login the CPF cannot be changed
        // and focus starts at the name; otherwise the email is locked and focus starts at the CPF.
        if(loginSomenteCpf) {
            cpfField.setEnabled(false);
            nomeField.requestFocus();
        } else {
            emailField.setEnabled(false);
            cpfField.requestFocus();
        }

        // Adapter do spinner
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.sexo));

        // Drop down layout style - list view with radio button
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        sexoSpinner.setAdapter(adapter);

        TextView termo = findViewById(R.id.cadastro_conta_termo);
        // One listener class serves three views, and the int code (0 for the terms text, 1 for the
        // checkbox, 2 for the birth date) is what tells the cases apart inside it.
        termo.setOnClickListener(new CompletarCadastroClickListener(self, 0));
        termoCheckBox.setOnClickListener(new CompletarCadastroClickListener(self, 1));

        // The birth-date field takes no focus, so no keyboard opens and nothing can be typed; its
        // text changes only through the click listener's flow and setDate.
        nascimentoField.setCursorVisible(false);
        nascimentoField.setFocusable(false);
        nascimentoField.setClickable(true);
        nascimentoField.setOnClickListener(new CompletarCadastroClickListener(self, 2));

        if (this.getIntent() != null) {
            dadosClienteJson = this.getIntent().getStringExtra("DADOS_CLIENTE_JSON");

            // getString for data_nascimento and sexo throws if the key is missing, and the catch
            // then skips every later step, so fields filled before that point stay filled.
            try {
                // Carregar os dados atuais na edição.
                JSONObject dadosCliente = new JSONObject(dadosClienteJson);
                JSONObject cliente = dadosCliente.getJSONObject("cliente");
                if (cliente.isNull("cpf") == false)
                    cpfField.setText(cliente.getString("cpf"));
                if (cliente.isNull("nome") == false)
                    nomeField.setText(cliente.getString("nome"));
                if (cliente.isNull("email") == false)
                    emailField.setText(cliente.getString("email"));
                // A ParseException from formatDate also lands in the catch, leaving the spinner on
                // its first item.
                nascimentoField.setText(DateUtils.formatDate(cliente.getString("data_nascimento")));

                // Spinner positions set here are 1 for F, 2 for M, 3 for an empty value and 0 for
                // anything else, and cadastrar treats 0 as no choice. getSexo maps back by label
                // text, not by position.
                String sexo = cliente.getString("sexo");
                if (sexo.equalsIgnoreCase("M")) {
                    sexoSpinner.setSelection(2);
                } else if (sexo.equalsIgnoreCase("F")) {
                    sexoSpinner.setSelection(1);
                } else if (sexo.equalsIgnoreCase("")) {
                    sexoSpinner.setSelection(3);
                } else {
                    sexoSpinner.setSelection(0);
                }
            } catch (JSONException | ParseException e) {
                e.printStackTrace();
            }

        }

    }


    @Override
    public final void onDestroy() {
        // The running request is cancelled and released, and a dialog still showing is dismissed,
        // because an Android window left open past onDestroy is leaked.
        if (conexao != null) {
            conexao.cancel();
            conexao = null;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();

        Analytics.trackScreen(this, getString(R.string.ga_cadastro_conta));
    }


    /**
     * Error dialog whose OK button uses FinishDialogClickListener with code 1; the -409 case in
     * conexaoRetornouComErro uses code 0 instead.
     */
    public final void showAlertDialog(String errromsg){

        AlertDialogBuilder builder = new AlertDialogBuilder( this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setMessage(errromsg);
        builder.setOkButton(new FinishDialogClickListener(this, 1));
        builder.create().show();
    }

    /**
     * Scrolls up to the error box, shows all messages in it, and adds a short snackbar with a
     * generic invalid-fields text.
     */
    public final void mostrarErros(String msgErro) {
        ScrollView scrollView = findViewById(R.id.scrollView);
        scrollView.smoothScrollTo(DEFAULT_VALUE,DEFAULT_VALUE);
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(msgErro);

        View snackbarsView = findViewById(R.id.completar_cadastro_conta_layout);

        SnackbarHelper.make(snackbarsView, R.string.campos_cadastro_invalidos, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Runs every check before stopping, so all problems show at once: each failing check appends
     * its message on a new line and sets erro. For example, an empty name with the spinner at
     * position 0 gives nome_vazio, a newline, then sexo_vazio. The request is built and sent only
     * when every check passes.
     */
    public void cadastrar(View view) {
        Bundle analyticsParams = new Bundle();
        analyticsParams.putString("categoria", truncate(getString(R.string.ga_cadastro_conta)));
        analytics.logEvent(analyticsParams, "cadastrar_conta_iniciado");

        errorMessage = "";

        boolean erro = false;
        // An empty CPF reports only cpf_vazio; CpfValidator runs only on non-empty text.
        if (cpfField.length() == 0) {
            errorMessage = getString(R.string.cpf_vazio);
            erro = true;
        } else if (!CpfValidator.isValid(cpfField.getText().toString())) {
            errorMessage = getString(R.string.cpf_invalido);
            erro = true;
        }

        if (nomeField.length() == 0) {
            if (errorMessage.equalsIgnoreCase("") == false)
                errorMessage += '\n';
            errorMessage += getString(R.string.nome_vazio);
            erro = true;

        }

        if (sexoSpinner.getSelectedItemPosition() == 0) {
            if (errorMessage.equalsIgnoreCase("") == false)
                errorMessage += '\n';
            errorMessage += getString(R.string.sexo_vazio);
            erro = true;
        }

        if (nascimentoField.length() == 0) {
            if (errorMessage.equalsIgnoreCase("") == false)
                errorMessage += '\n';

            errorMessage += getString(R.string.nascimento_vazio);
            erro = true;
        }

        // This date check runs whether or not the emptiness test above failed.
        Date parse = DateUtils.parseDate(nascimentoField.getText().toString());
        String erroStr = null;
        // Gives at most one date message: unparseable text or a date earlier than getLastDate is
        // invalid, and a date later than the getCurrentDate cutoff means under 18. For example,
        // someone who turns 18 tomorrow has a birth date one day past the cutoff and gets the
        // under-18 message.
        if (parse == null) {
            erroStr = getString(R.string.data_nascimento_invalida);
        } else if (getLastDate().after(parse)) {
            erroStr = getString(R.string.data_nascimento_invalida);
        } else if (getCurrentDate().before(parse)) {
            erroStr = getString(R.string.data_nascimento_menor_dezoito);
        }

        if (erroStr != null) {
            if (errorMessage.equalsIgnoreCase("") == false)
                errorMessage += '\n';
            errorMessage += erroStr;
            erro = true;
        }

        if (erro) {
            this.mostrarErros(errorMessage);
            return;
        }

        errorLayout.setVisibility(View.GONE);

        JSONObject jsonDados = null;
        try {

            // Starts again from the intent JSON rather than the parse done in onCreate and
            // overwrites only cpf, nome, sexo and data_nascimento. The date is sent in the same
            // text form shown in the field.
            jsonDados = new JSONObject(dadosClienteJson);
            JSONObject cliente = jsonDados.getJSONObject("cliente");
            cliente.put("cpf", cpfField.getText().toString());
            cliente.put("nome", nomeField.getText().toString());
            cliente.put("sexo", getSexo());
            cliente.put("data_nascimento", nascimentoField.getText().toString());

        } catch (JSONException e) {
            // If the JSON cannot be rebuilt, the finishing error dialog is shown and nothing is
            // sent.
            showAlertDialog(getString(R.string.erro_nao_foi_possivel_criar_conta));
            return;
        }

        // The modal dialog cannot be cancelled, so the form behind it cannot be submitted again
        // while the request runs. Either callback closes it, and so does onDestroy.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.cadastrando), true);
        progressDialog.setCancelable(false);

        this.conexao = new CompleteAccountRequest(this, this, SessaoUtil.getSessionToken(this), jsonDados.toString());
        // The GCM token is attached after construction and before execute.
        conexao.token = RalratroPlazaApplication.getGcmToken(this);
        conexao.execute();
    }

    /**
     * Maps the selected label back to the code sent to the server: F, M, or an empty string for
     * prefer-not-to-say. Any other label, such as the placeholder, falls through and the
     * cadastro_sexo string itself is returned; cadastrar calls this only after position 0 has been
     * rejected.
     */
    public final String getSexo() {
        String sexo = getString(R.string.cadastro_sexo);

        if (sexoSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.cadastro_feminino))) {
            sexo = "F";
        } else if (sexoSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.cadastro_prefiro_nao_informar))) {
            sexo = "";
        } else if (sexoSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.cadastro_masculino))) {
            sexo = "M";
        }

        return sexo;
    }

    @Override
    public final void conexaoRetornouComErro(BaseRequest conexao) {

        // progressDialog was created in cadastrar before the request started, so it is set
        // whenever this callback runs.
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }

        Bundle analyticsParams = new Bundle();
        analyticsParams.putString("sucesso", truncate(getString(R.string.ga_sucesso_nao)));
        analytics.logEvent(analyticsParams, "cadastrar_conta_concluido");

        // The error code picks the reaction. -401 shows a session-expired notice, clears the
        // stored session and calls share. -409 shows the server message in a dialog with
        // FinishDialogClickListener code 0, and -423 shows the already-registered dialog. Any
        // other code puts the server message in the error box, or shows a connection snackbar when
        // that message is empty.
        if (conexao.error.errorCode == -401) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle(R.string.aviso);
            builder.setMessage(R.string.erro_sessao_expirada);
            builder.setPositiveButton(android.R.string.ok, null);
            builder.setCancelable(false);


            builder.show();
            SessaoUtil.clearSession(this);

            share(self);
        }
        else if (conexao.error.errorCode == -409) {
            AlertDialogBuilder builder = new AlertDialogBuilder( this);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage( conexao.error.getErrorMessage());
            builder.setOkButton(new FinishDialogClickListener(this, 0));
            builder.create().show();
        }
        else if (conexao.error.errorCode == -423) {
            showAlertDialog(getString(R.string.erro_conta_ja_cadastrada));
        }
        else {
            String message = conexao.error.getErrorMessage();

            if (message.equalsIgnoreCase("")) {
                View snackbarsView = findViewById(R.id.completar_cadastro_conta_layout);
                SnackbarHelper.make(snackbarsView, R.string.erro_conexao_conta, Snackbar.LENGTH_SHORT).show();
            } else {
                mostrarErros(conexao.error.getErrorMessage());
            }
        }

    }

    @Override
    public final void conexaoRetornouComSucesso(BaseRequest conexao) {
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }

        Bundle analyticsParams = new Bundle();
        analyticsParams.putString("sucesso", truncate(getString(R.string.ga_sucesso_sim)));
        analytics.logEvent(analyticsParams, "cadastrar_conta_concluido");

        Customer cliente = (Customer)conexao.getResult();

        // The new session token is read from the request object, not from the Customer, and is
        // stored before the customer is saved.
        SessaoUtil.saveSessionToken(this, conexao.token);
        cliente.save(this);

        Toast.makeText(this, R.string.cadastrado_com_sucesso, Toast.LENGTH_SHORT).show();
        IntentLauncher.hideKeyboard(this);

        // RESULT_OK tells the calling screen that the account was completed.
        this.setResult(Activity.RESULT_OK);
        this.finish();
    }

    /**
     * Lower bound for birth dates. Only year, month and day are overwritten, so the current time
     * of day carries over.
     */
    @Override
    public final Date getLastDate() {
        Calendar c = Calendar.getInstance();
        c.set(1900, Calendar.JANUARY, 1);

        return c.getTime();
    }

    /**
     * Latest allowed birth date: today with the year reduced by 18, keeping the time of day. A
     * birth on the same day and month 18 years back parses to midnight, which is before this
     * instant, so it passes. On 29 February the target year may lack that day, and the lenient
     * Calendar rolls it to 1 March.
     */
    @Override
    public final Date getCurrentDate() {
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR) - 18, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

        return c.getTime();
    }

    /**
     * Gives the picker its start value and also stores it in nascimentoCalendar. An empty field
     * gives the current moment; otherwise the field's dd/MM/yyyy text is parsed, and a
     * ParseException goes to the caller.
     */
    @Override
    public final Calendar getCalendar() throws ParseException {
        nascimentoCalendar = Calendar.getInstance();
        if (nascimentoField.getText().toString().equalsIgnoreCase("") == false) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            nascimentoCalendar.setTime(sdf.parse(nascimentoField.getText().toString()));
        }

        return nascimentoCalendar;
    }

    @Override
    public final void setDate(String data) {
        nascimentoField.setText(data);
    }

    /**
     * Rejects a picked date later than the 18-year cutoff and shows the under-18 snackbar. The
     * lower bound from getLastDate is not applied here; cadastrar checks it.
     */
    @Override
    public final boolean isValidDate(String data) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        Date newDate = null;

        try {
            newDate = format.parse(data);
        } catch (ParseException e) {
            Log.e("CompletarCadastroContaActivity", "Erro na conversão de data.", e);
        }

        if (getCurrentDate().before(newDate)) {
            View snackbarsView = findViewById(R.id.completar_cadastro_conta_layout);
            SnackbarHelper.make(snackbarsView, R.string.data_nascimento_menor_dezoito, Snackbar.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

}
