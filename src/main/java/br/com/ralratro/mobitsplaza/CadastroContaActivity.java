/*
 * Runs the account registration screen for three sign-up modes: e-mail with password, Facebook (an
 * id from the intent) and nepos (a flag from the intent). onCreate uses two resource arrays to
 * decide which fields are shown and which are required, then pre-fills data from the stored
 * Customer when a Facebook or nepos sign-up is being completed. cadastrar checks the fields and
 * joins every message into one newline-separated report, or builds and runs a ClientCreateRequest.
 * The request answers through conexaoRetornouComSucesso or conexaoRetornouComErro. getCurrentDate
 * and getLastDate set the accepted birth-date range for both cadastrar and isValidDate.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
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

import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import util.DateUtils;

import app.mall.model.Customer;

import app.request.BaseRequest;
import app.request.ClientCreateRequest;
import app.request.ConexaoListener;

import app.ui2.BaseActivity;
import app.ui2.CadastroContaClickListener;
import app.ui2.MultiActionDialogListener;

import app.utils.DateSource;
import app.utils.IntentLauncher;

import sessao.SessaoUtil;

import dialog.AlertDialogBuilder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import snackbar.SnackbarHelper;

import app.resources.ResourceCache;

import analytics.Analytics;

import validation.CpfValidator;

public class CadastroContaActivity extends BaseActivity implements ConexaoListener, DateSource {

    /**
     * Read from the "cadastro_nepos" intent extra. When true and no Facebook id is set, the
     * password checks are skipped and the nepos code, token and key from userData are sent instead
     * of a password.
     */
    public boolean neposSignup;
    public EditText cpfField;
    public EditText nameField;
    public EditText emailField;
    public EditText passwordField;
    public EditText confirmPasswordField;

    public EditText birthDateField;
    public EditText phoneField;
    public EditText dddField;
    public EditText cepField;
    public Spinner sexSpinner;
    public TextView termsText;
    public Button registerButton;

    public LinearLayout errorLayout;
    public TextView errorText;
    public TextView passwordHint;
    public TextView titleText;
    public CheckBox termsCheckBox;
    public ProgressDialog progressDialog;
    public ClientCreateRequest registrationTask;
    /**
     * An empty string means no Facebook sign-up. onCreate replaces a null extra with "", so
     * equalsIgnoreCase can be called on it without a null check. A Facebook id wins over
     * neposSignup wherever both are tested.
     */
    public String facebookSignupId = "";
    /**
     * Rebuilt from empty on each cadastrar call, with one message per failed check.
     */
    public String errorMessage;
    /**
     * Reassigned on every getCalendar call.
     */
    public Calendar calendar;
    /**
     * Built in onCreate. It supplies the pre-filled values in completion mode and the nepos
     * credentials sent in cadastrar.
     */
    public Customer userData;

    /**
     * Action code given to MultiActionDialogListener for the OK button of showErrorDialog.
     */
    public static final int DEFAULT_CODE = 0;

    /**
     * Reads the Boolean.TRUE tag that onCreate sets on required fields. A view with no tag, or a
     * tag of another type, counts as optional.
     */
    public final boolean isRequired(View v) {
        boolean resultado = false;
        if (v.getTag() != null && v.getTag() instanceof Boolean) {
            resultado = (Boolean)v.getTag();
        }
        return resultado;
    }

    /**
     * Shows a modal alert whose OK button is handled by MultiActionDialogListener with
     * DEFAULT_CODE and this activity.
     */
    public final void showErrorDialog(String error_text) {
        AlertDialogBuilder alert = new AlertDialogBuilder(this);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.setMessage(error_text);
        alert.setOkButton(new MultiActionDialogListener(DEFAULT_CODE, this));
        alert.create().show();
    }

    /**
     * Scrolls to the top so the inline error panel is in view, fills it with the joined messages,
     * and adds a short generic snackbar.
     */
    public final void showErrors(String error) {
        final ScrollView scrollView = (ScrollView)findViewById(R.id.scrollView);
        scrollView.smoothScrollTo(0, 0);
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(error);

        SnackbarHelper.make(findViewById(R.id.cadastro_conta_layout), R.string.campos_cadastro_invalidos, Snackbar.LENGTH_SHORT).show();
    }

    public void cadastrar(View view) {
        Bundle eventload = new Bundle();
        // The category is "facebook" when a Facebook id is present, else "nepos" when the flag is
        // set, else "email". This is the same precedence used to pick the credentials further
        // down.
        eventload.putString("categoria", truncate(!facebookSignupId.equalsIgnoreCase("") ? "facebook" : neposSignup ? "nepos" : "email"));
        analytics.logEvent(eventload, "cadastrar_conta_iniciado");

        // Clearing here keeps messages from an earlier attempt out of this one. Each later check
        // adds "\n" only when text already exists, so messages are never separated by blank lines.
        errorMessage = "";
        boolean error = false, flag_senha_validacao = true;
        // CPF
        if (cpfField.length() == 0 && isRequired(cpfField)){
            errorMessage = getString(R.string.cpf_vazio);
            error = true;
        } else if (cpfField.length() > 0 && !CpfValidator.isValid(cpfField.getText().toString())) {
            errorMessage = getString(R.string.cpf_invalido);
            error = true;
        }
        if (nameField.length() == 0 && isRequired(nameField)){
            if(!errorMessage.equalsIgnoreCase(""))
                errorMessage += "\n";
            errorMessage += getString(R.string.nome_vazio);
            error = true;
        }
        if (emailField.length() == 0 && isRequired(emailField)){
            if(!errorMessage.equalsIgnoreCase(""))
                errorMessage += "\n";
            errorMessage += getString(R.string.email_vazio);
            error = true;
        }
        if (birthDateField.length() == 0 && isRequired(birthDateField)){
            if(!errorMessage.equalsIgnoreCase(""))
                errorMessage += "\n";
            errorMessage += getString(R.string.nascimento_vazio);
            error = true;
        }
        // Data
        String erroData = null;
        // A non-empty birth date is checked whether or not the field is required; an empty one is
        // left to the required check above. An unparseable date, or one before getLastDate, gives
        // the invalid message. A date after getCurrentDate gives the under-eighteen message.
        Date birthdate = DateUtils.parseDate(birthDateField.getText().toString());
        if (birthDateField.length() == 0) {
            // nothing to check
        } else if (birthdate == null) {
            erroData = getString(R.string.data_nascimento_invalida);
        }
        else if (getLastDate().after(birthdate)) {
            erroData = getString(R.string.data_nascimento_invalida);
        }
        else if (getCurrentDate().before(birthdate)) {
            erroData = getString(R.string.data_nascimento_menor_dezoito);
        }
        if (erroData != null) {
            if(!errorMessage.equalsIgnoreCase(""))
                errorMessage += "\n";
            errorMessage += erroData;
            error = true;
        }
        if (dddField.length() == 0 && isRequired(dddField)){
            if(!errorMessage.equalsIgnoreCase(""))
                errorMessage += "\n";
            errorMessage += getString(R.string.ddd_vazio);
            error = true;
        }
        if (phoneField.length() == 0 && isRequired(phoneField)){
            if(!errorMessage.equalsIgnoreCase(""))
                errorMessage += "\n";
            errorMessage += getString(R.string.telefone_vazio);
            error = true;
        }
        if (cepField.length() == 0 && isRequired(cepField)){
            if(!errorMessage.equalsIgnoreCase(""))
                errorMessage += "\n";
            errorMessage += getString(R.string.cep_vazio);
            error = true;
        }
        // Password fields matter only in e-mail mode. They are hidden in Facebook and nepos modes.
        if (facebookSignupId.equalsIgnoreCase("") && !neposSignup) {
            if (passwordField.length() == 0 && isRequired(passwordField)){
                if(!errorMessage.equalsIgnoreCase(""))
                    errorMessage += "\n";
                errorMessage += getString(R.string.senha_vazio);
                error = true;
                // Clearing the flag stops a "passwords differ" message from being added when a
                // required password field is empty. For example, password "abc" with a required,
                // empty confirmation reports only the empty-confirmation message. If the
                // confirmation is optional, the same input reports the mismatch.
                flag_senha_validacao = false;
            }
            if (confirmPasswordField.length() == 0 && isRequired(confirmPasswordField)){
                if(!errorMessage.equalsIgnoreCase(""))
                    errorMessage += "\n";
                errorMessage += getString(R.string.confirmacao_senha_nova_vazia);
                error = true;
                flag_senha_validacao = false;
            }
            if (!passwordField.getText().toString().equals(confirmPasswordField.getText().toString())
                    && flag_senha_validacao) {
                if(!errorMessage.equalsIgnoreCase(""))
                    errorMessage += "\n";
                errorMessage += getString(R.string.senhas_nao_conferem);
                error = true;
            }
        }
        // Any failed check blocks the request. All messages are shown together.
        if (error) {
            showErrors(errorMessage);
        }
        else {
            errorLayout.setVisibility(View.GONE);
            // A progress dialog that cannot be cancelled. It is dismissed by either callback or by
            // onDestroy.
            progressDialog = ProgressDialog.show(this, null, getString(R.string.cadastrando), true);
            progressDialog.setCancelable(false);
            // This activity is both the context and the ConexaoListener, so the result comes back
            // to the two conexaoRetornou methods.
            registrationTask = new ClientCreateRequest(this, this, SessaoUtil.getSessionToken(this));
            registrationTask.cpf = cpfField.getText().toString();
            registrationTask.nome = nameField.getText().toString();
            registrationTask.email = emailField.getText().toString();
            getString(R.string.cadastro_sexo);
            // Maps the spinner label to "F" or "M". Any other label, such as the placeholder or
            // "prefer not to say", sends "".
            registrationTask.sexo = sexSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.cadastro_feminino)) ?
                    "F" : sexSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.cadastro_masculino)) ? "M" : "";
            registrationTask.dataNascimento = birthDateField.getText().toString();
            registrationTask.token = RalratroPlazaApplication.getGcmToken(this);
            // Envia apenas os campos visíveis.
            if (dddField.getVisibility() == View.VISIBLE) {
                registrationTask.ddd = dddField.getText().toString();
            }
            if (phoneField.getVisibility() == View.VISIBLE) {
                registrationTask.telefone = phoneField.getText().toString();
            }
            if (cepField.getVisibility() == View.VISIBLE) {
                registrationTask.cep = cepField.getText().toString();
            }
            // Exactly one credential is set: the Facebook id, the nepos triple, or the password.
            if(!facebookSignupId.equalsIgnoreCase("")) {
                registrationTask.fbId = facebookSignupId;
            } else if (neposSignup) {
                registrationTask.neposCodigo = userData.getNeposCode();
                registrationTask.neposToken = userData.getNeposToken();
                registrationTask.neposChave = userData.getNeposKey();
            } else {
                registrationTask.senha = passwordField.getText().toString();
            }
            registrationTask.email = emailField.getText().toString();
            // Runs the request. The screen stays behind the progress dialog until a callback
            // fires.
            registrationTask.execute();
        }
    }

    @Override
    public final void conexaoRetornouComErro(BaseRequest requisicaoCorrente) {
        // progressDialog was created by cadastrar before the request ran.
        if(progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        Bundle eventload = new Bundle();
        eventload.putString("sucesso", truncate(getString(R.string.ga_sucesso_nao)));
        analytics.logEvent(eventload, "cadastrar_conta_concluido");

        String errorMessage = requisicaoCorrente.error.getErrorMessage();
        // Guards only this local copy against a null server message.
        final String erroText = errorMessage != null ? errorMessage : "";

        // Any server message containing "senha" clears both password fields so the user must type
        // them again.
        if(erroText.contains("senha")){
            passwordField.setText("");
            confirmPasswordField.setText("");
        }
        // The two error codes checked here get dedicated modal dialogs. Every other failure falls
        // through to the inline panel or a snackbar.
        if(requisicaoCorrente.error.errorCode == -409){
            showErrorDialog(getString(R.string.erro_nao_foi_possivel_criar_conta));
        }
        else if(requisicaoCorrente.error.errorCode == -423){
            showErrorDialog(getString(R.string.erro_conta_ja_cadastrada));
        }
        else {
            // An empty server message is treated as a connection failure and shown only as a
            // snackbar.
            if (requisicaoCorrente.error.getErrorMessage().equalsIgnoreCase(""))
                SnackbarHelper.make(findViewById(R.id.cadastro_conta_layout), R.string.erro_conexao_conta, Snackbar.LENGTH_SHORT).show();
            else
                showErrors(requisicaoCorrente.error.getErrorMessage());
        }
    }

    @Override
    public final void conexaoRetornouComSucesso(BaseRequest requisicaoCorrente) {
        if(progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        Bundle eventload = new Bundle();
        eventload.putString("sucesso", truncate(getString(R.string.ga_sucesso_sim)));
        analytics.logEvent(eventload, "cadastrar_conta_concluido");

        Object resultado = requisicaoCorrente.getResult();
        Customer newCustomer = (Customer) resultado;
        // Saves the session token returned with the request before saving the new customer
        // locally.
        SessaoUtil.saveSessionToken(this, requisicaoCorrente.token);
        newCustomer.save(this);
        Toast.makeText(this, R.string.cadastrado_com_sucesso, Toast.LENGTH_SHORT).show();
        IntentLauncher.hideKeyboard(this);
        // RESULT_OK tells the calling activity that the account was created before this screen
        // closes.
        this.setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public final void onDestroy() {
        // Cancels a request still in flight and drops the reference.
        if(registrationTask != null) {
            registrationTask.cancel();
            registrationTask = null;
        }
        // Dismissing a visible dialog before destruction keeps its window from outliving the
        // activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final Date getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR) - 18, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    @Override
    public final Date getLastDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(1900, 0, 1);
        return calendar.getTime();
    }

    @Override
    public final Calendar getCalendar() throws ParseException {
        calendar = Calendar.getInstance();
        if (!birthDateField.getText().toString().equalsIgnoreCase("")) {
            DateFormat date = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            calendar.setTime(date.parse(birthDateField.getText().toString()));
        }
        return calendar;
    }

    @Override
    public final void setDate(String date) {
        birthDateField.setText(date);
    }

    @Override
    public final boolean isValidDate(String date) {
        DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        Date birthdate = null;
        try {
            birthdate = format.parse(date);
        } catch (ParseException e) {
            Log.e("CadastroContaActivity", "Erro na conversão de data.", e);
        }
        if (getCurrentDate().before(birthdate)) {
            SnackbarHelper.make(findViewById(R.id.cadastro_conta_layout), R.string.data_nascimento_menor_dezoito, Snackbar.LENGTH_SHORT).show();
            return false;
        } else
            return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // A null Facebook extra becomes "". Any exception while reading the extras also falls
            // back to e-mail mode for Facebook.
            if(getIntent() != null){
                facebookSignupId = getIntent().getStringExtra("cadastro_facebook");
                neposSignup = getIntent().getBooleanExtra("cadastro_nepos", false);
            }
            if(facebookSignupId == null){
                facebookSignupId = "";
            }
        } catch (Exception e) {
            facebookSignupId = "";
        }

        // Created before the layout is set. It is read later for pre-filling in completion mode.
        userData = new Customer(this);

        setContentView(R.layout.cadastro_conta);

        final TypedArray arrayCamposVisiveis = getResources().obtainTypedArray(R.array.conta_cadastro_campos_visiveis);
        final TypedArray arrayCamposRequisitos = getResources().obtainTypedArray(R.array.conta_cadastro_campos_obrigatorios);
        // Isso serve pra configurar os campos com visibilidade e requisitos.
        for (int i = 0; i < arrayCamposVisiveis.length(); i++) {
            boolean encontrou = false;
            int id = arrayCamposVisiveis.getResourceId(i, 0);
            View v = findViewById(id);
            if (v != null && id > 0) {
                v.setVisibility(View.VISIBLE);
                for (int j = 0; !encontrou && j < arrayCamposRequisitos.length(); j++) {
                    int idRequires = arrayCamposRequisitos.getResourceId(j, 0);
                    if (idRequires > 0 && idRequires == id) {
                        encontrou = true;
                        v.setTag(Boolean.TRUE);
                    }
                }
            }
        }
        // Both TypedArrays are recycled only after the loop has finished reading them.
        arrayCamposVisiveis.recycle();
        arrayCamposRequisitos.recycle();

        // These lookups must come after setContentView. Until then every view field is null.
        errorLayout = (LinearLayout)findViewById(R.id.cadastro_conta_layout_erros);
        errorText = (TextView)findViewById(R.id.cadastro_conta_texto_erros);
        titleText = (TextView)findViewById(R.id.cadastro_conta_titulo);
        cpfField = (EditText)findViewById(R.id.cadastro_conta_cpf);
        nameField = (EditText)findViewById(R.id.cadastro_conta_nome);
        passwordField = (EditText)findViewById(R.id.cadastro_conta_senha);
        confirmPasswordField = (EditText)findViewById(R.id.cadastro_conta_confirma_senha);
        birthDateField = (EditText)findViewById(R.id.cadastro_conta_nascimento);
        passwordHint = (TextView)findViewById(R.id.cadastro_conta_hint_senha);
        emailField = (EditText)findViewById(R.id.cadastro_conta_email);
        termsText = (TextView) findViewById(R.id.cadastro_conta_termo);
        phoneField = (EditText)findViewById(R.id.cadastro_conta_telefone);
        dddField = (EditText)findViewById(R.id.cadastro_conta_ddd);
        cepField = (EditText)findViewById(R.id.cadastro_conta_cep);

        try {
            // Aplica font customizada para os campos de senha.
            passwordField.setTypeface(ResourceCache.getFont(this, R.font.font_primaria));
            confirmPasswordField.setTypeface(ResourceCache.getFont(this, R.font.font_primaria));
        } catch (Resources.NotFoundException ignore) {}
        // Masking is set whether or not the custom font loaded.
        passwordField.setTransformationMethod(new PasswordTransformationMethod());
        confirmPasswordField.setTransformationMethod(new PasswordTransformationMethod());

        termsCheckBox = (CheckBox)findViewById(R.id.cadastro_conta_termo_check);
        registerButton = (Button)findViewById(R.id.cadastro_conta_cadastrar);

        //coloca o hint da senha
        if(!IntentLauncher.getPasswordHint(this).equals("")) {
            passwordHint.setVisibility(View.VISIBLE);
            passwordHint.setText(IntentLauncher.getPasswordHint(this));
        }

        sexSpinner = (Spinner) findViewById(R.id.cadastro_conta_sexo);
        // The spinner labels come from R.array.sexo. The selection indices used further down are
        // positions in this array.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.sexo));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sexSpinner.setAdapter(adapter);

        // One listener class serves three views, told apart by code: 0 for the terms text, 1 for
        // the checkbox, 2 for the birth-date field.
        termsText.setOnClickListener(new CadastroContaClickListener(this, 0));
        termsCheckBox.setOnClickListener(new CadastroContaClickListener(this, 1));
        // The birth-date field cannot be typed into. Taps go to listener code 2, and a chosen date
        // arrives through setDate.
        birthDateField.setCursorVisible(false);
        birthDateField.setFocusable(false);
        birthDateField.setClickable(true);
        birthDateField.setOnClickListener(new CadastroContaClickListener(this, 2));

        // Completion mode hides the password fields, matching the skipped password checks in
        // cadastrar, and fills the other fields from userData.
        if(!facebookSignupId.equalsIgnoreCase("") || neposSignup){
            titleText.setText(getResources().getString(R.string.cadastro_conta_complete_cadastro));
            passwordField.setVisibility(View.GONE);
            confirmPasswordField.setVisibility(View.GONE);
            cpfField.setText(userData.getCpf());
            nameField.setText(userData.getName());
            emailField.setText(userData.getEmail());
            birthDateField.setText(userData.getBirthDate());
            // Maps the stored gender label to a spinner position: masculine 2, feminine 1,
            // prefer-not-to-say 3, anything else 0.
            if(userData.getGenderLabel().equals(R.string.cadastro_masculino)){
                sexSpinner.setSelection(2);
            }
            else if(userData.getGenderLabel().equals(R.string.cadastro_feminino)){
                sexSpinner.setSelection(1);
            }
            else if(userData.getGenderLabel().equals(R.string.cadastro_prefiro_nao_informar)){
                sexSpinner.setSelection(3);
            }
            else{
                sexSpinner.setSelection(0);
            }
        }
    }
    @Override
    public final void onResume(){
        // The screen is tracked on every resume, not only when the activity is first created.
        super.onResume();
        Analytics.trackScreen(this, getString(R.string.ga_cadastro_conta));
    }
}
