/*
 * Lets the signed-in customer view and edit their profile. onCreate shows only the fields listed
 * in resource arrays and marks the required ones by setting a Boolean view tag. It then starts
 * AccountMeRequest, whose success callback stores the customer and fills the form. onClickSalvar
 * checks the fields, joins the messages one per line, and either shows them or sends
 * CustomerUpdateRequest. Both requests report back through conexaoRetornouComSucesso or
 * conexaoRetornouComErro, which dismiss the shared progressDialog first. The DateSource methods
 * supply the birth date bounds: 1 January 1900 and the date 18 years before today.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.material.snackbar.Snackbar;

import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import app.request.AccountMeRequest;
import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.CustomerUpdateRequest;

import app.mall.model.Customer;

import dialog.AlertDialogBuilder;

import app.utils.DateSource;

import util.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import snackbar.SnackbarHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui2.BaseActivity;
import app.ui2.DialogCancelDispatcher;
import app.ui2.MultiActionDialogListener;

import validation.CpfValidator;

import analytics.Analytics;

public class EditarContaActivity extends BaseActivity implements ConexaoListener, DateSource {
	
    /**
     * Alias of this, passed as the context and listener for the update request and as the context
     * for the session-expired dialog.
     */
    public final EditarContaActivity self = this;
    /**
     * Set from the result of either request and read by fillFields, so it must be assigned before
     * fillFields runs.
     */
    public Customer customer;
    
    public LinearLayout errorLayout;
    public TextView errorText;
    /**
     * Rebuilt from empty on every save attempt; each message sits on its own line.
     */
    public String errorMessage;
    public EditText nameField;
    public EditText cpfField;
    public EditText rgField;
    public EditText birthDateField;
    public EditText emailField;
    public EditText phoneField;
    public EditText dddField;
    public EditText addressField;
    public EditText streetField;
    public EditText neighborhoodField;
    public EditText numberField;
    public EditText complementField;
    public EditText cityField;
    public EditText zipCodeField;
    public Spinner genderSpinner;
    public Spinner stateSpinner;
    /**
     * Holds the loading dialog first and the saving dialog later; callbacks and onDestroy dismiss
     * whichever one is current.
     */
    public ProgressDialog progressDialog;
    public AccountMeRequest accountRequest;
    public CustomerUpdateRequest customerRequest;
    /**
     * Replaced with a new instance on every getCalendar call.
     */
    public Calendar calendar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.editar_conta);

		errorLayout = findViewById(R.id.editar_conta_layout_erros);
		errorText = findViewById(R.id.editar_conta_texto_erros);

		// errorLayout and errorText are bound just above, which is why errors passed in the
		// "erros" extra can be shown at this point.
		if (getIntent() != null) {
		    String error = getIntent().getStringExtra("erros");
		    if (error != null) {
		        showErrors(error);
		    }
		}

		nameField = findViewById(R.id.editar_conta_nome);
		cpfField = findViewById(R.id.editar_conta_cpf);
		rgField = findViewById(R.id.editar_conta_rg);
		birthDateField = findViewById(R.id.editar_conta_nascimento);
		emailField = findViewById(R.id.editar_conta_email);
		phoneField = findViewById(R.id.editar_conta_telefone);
		dddField = findViewById(R.id.editar_conta_ddd);
		addressField = findViewById(R.id.editar_conta_endereco);
		streetField = findViewById(R.id.editar_conta_logradouro);
		complementField = findViewById(R.id.editar_conta_complemento);
		neighborhoodField = findViewById(R.id.editar_conta_bairro);
		cityField = findViewById(R.id.editar_conta_cidade);
		zipCodeField = findViewById(R.id.editar_conta_cep);
		numberField = findViewById(R.id.editar_conta_numero);

		genderSpinner = findViewById(R.id.editar_conta_sexo);
		// Position 0 counts as no choice in onClickSalvar. fillFields selects positions 1, 2 and 3
		// for the feminine, masculine and prefer-not-to-say labels, so R.array.sexo must keep that
		// order.
		ArrayAdapter<String> arrayAdapterSpinner = new ArrayAdapter<String>(this,
		        android.R.layout.simple_spinner_item,
		        getResources().getStringArray(R.array.sexo));
		arrayAdapterSpinner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		genderSpinner.setAdapter(arrayAdapterSpinner);

		// As with gender, position 0 means no state: a save sends "" for it, and the required
		// check fails on it.
		stateSpinner = findViewById(R.id.editar_conta_uf);
		ArrayAdapter<String> arrayAdapterSpinnerEstado = new ArrayAdapter<String>(this,
		        android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.estados));
		arrayAdapterSpinnerEstado.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		stateSpinner.setAdapter(arrayAdapterSpinnerEstado);

		// The birth date cannot be typed. Taps go to ActionClickListener(3, this), and the text
		// arrives through setDate.
		birthDateField.setCursorVisible(false);
		birthDateField.setFocusable(false);
		birthDateField.setClickable(true);
		birthDateField.setOnClickListener(new ActionClickListener(3, this));

		// Each entry is a view id to reveal. The second array lists the ids that must also be
		// filled in.
		TypedArray campos = getResources().obtainTypedArray(R.array.conta_edicao_campos_visiveis);
		TypedArray camposObrigatorios = getResources().obtainTypedArray(R.array.conta_edicao_campos_obrigatorios);

		// With more required entries than visible ones, the whole loop is skipped. No field is
		// then revealed or marked required, and every field keeps its layout visibility.
		if (camposObrigatorios.length() > campos.length()) {
		    Log.e("EditarContaActivity", "N\u00famero de campos obrigatorios est\u00e1 maior do que os n\u00famero de campos vis\u00edveis. Verifique as configura\u00e7\u00f5es realizadas");
		} else {
		    for (int indiceAvaliado = 0; indiceAvaliado < campos.length(); indiceAvaliado++) {

		        int idCampo = campos.getResourceId(indiceAvaliado, 0);
		        View campo = findViewById(idCampo);
		        // getResourceId returns the default 0 for entries that are not references. Those
		        // entries, and ids absent from this layout, are skipped.
		        if (campo == null || idCampo <= 0) {
		            continue;
		        }

		        campo.setVisibility(View.VISIBLE);
		        // DDD and phone share one title and container, so revealing either field reveals
		        // both.
		        if (idCampo == R.id.editar_conta_ddd || idCampo == R.id.editar_conta_telefone) {
		            View tituloTelefone = findViewById(R.id.editar_conta_titulo_telefone);
		            if (tituloTelefone != null) {
		                tituloTelefone.setVisibility(View.VISIBLE);
		            }
		            View layoutTelefone = findViewById(R.id.editar_conta_layout_telefone);
		            if (layoutTelefone != null) {
		                layoutTelefone.setVisibility(View.VISIBLE);
		            }

		        }
		        // Any address field reveals the address title and the street, number and state
		        // containers together.
		        if (idCampo == R.id.editar_conta_logradouro || idCampo == R.id.editar_conta_bairro
		            || idCampo == R.id.editar_conta_numero || idCampo == R.id.editar_conta_endereco
		            || idCampo == R.id.editar_conta_cep || idCampo == R.id.editar_conta_cidade
		            || idCampo == R.id.editar_conta_uf || idCampo == R.id.editar_conta_complemento) {

		            View tituloEndereco = findViewById(R.id.editar_conta_titulo_endereco);
		            if (tituloEndereco != null) {
		                tituloEndereco.setVisibility(View.VISIBLE);
		            }
		            View layoutLogradouro = findViewById(R.id.editar_conta_layout_logradouro);
		            if (layoutLogradouro != null) {
		                layoutLogradouro.setVisibility(View.VISIBLE);
		            }
		            View layoutNumero = findViewById(R.id.editar_conta_layout_numero);
		            if (layoutNumero != null) {
		                layoutNumero.setVisibility(View.VISIBLE);
		            }
		            View layoutUf = findViewById(R.id.editar_conta_layout_uf);
		            if (layoutUf != null) {
		                layoutUf.setVisibility(View.VISIBLE);
		            }
		        }

		        // Only a visible field can be tagged as required. Example: visible [nome, cpf] and
		        // required [cpf] tags cpf as true, leaves nome untagged, and isRequired(nome)
		        // returns false.
		        for (int indiceObrigatorio = 0; indiceObrigatorio < camposObrigatorios.length(); indiceObrigatorio++) {
		            int idCampoObrigatorio = camposObrigatorios.getResourceId(indiceObrigatorio, 0);
		            if (idCampoObrigatorio <= 0) {
		                continue;
		            }
		            if (idCampoObrigatorio == idCampo) {
		                campo.setTag(true);
		                break;
		            }
		        }
		    }
		}

		// Runs on both branches, so the typed arrays are released even when the counts mismatch.
		campos.recycle();
		camposObrigatorios.recycle();

		// The loading dialog can be cancelled. Cancelling goes to DialogCancelDispatcher(0, this).
		progressDialog = ProgressDialog.show(this, null, getString(R.string.aguarde), true);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new DialogCancelDispatcher(0, this));

		// The result comes back through conexaoRetornouComSucesso or conexaoRetornouComErro.
		accountRequest = new AccountMeRequest(this, SessaoUtil.getSessionToken(this));
		accountRequest.execute();
    }

    /**
     * Returns true only when the tag is a Boolean true. An untagged view (null tag) counts as
     * optional.
     */
    public final boolean isRequired(View view) {
		if (view.getTag() != null && view.getTag() instanceof Boolean) {
		    return ((boolean) (Boolean) view.getTag());
		}
		return false;
    }
   
    public void onClickSalvar(View view) {			
		Bundle params = new Bundle();
		// Logged on every tap, before any validation, so failed attempts are counted too.
		params.putString("categoria", truncate(getString(R.string.ga_conta_shopping)));
		analytics.logEvent(params, "editar_conta_iniciado");

		// Hides the previous errors and clears the text so messages from the last attempt do not
		// build up.
		errorLayout.setVisibility(View.GONE);
		errorMessage = "";
		boolean mostrarMensagem = false;
		
		// An empty required CPF gets the empty-CPF message. Any other text goes to CpfValidator,
		// including an empty optional CPF, so the result in that case depends on the validator.
		if (cpfField.length() == 0 && isRequired(cpfField)) {
		    mostrarMensagem = true;
		    errorMessage = getString(R.string.cpf_vazio);
		} else if (!CpfValidator.isValid(cpfField.getText().toString())) {
		    mostrarMensagem = true;
		    errorMessage = getString(R.string.cpf_invalido);
		}
			
		if (nameField.length() == 0 && isRequired(nameField)) {
		    mostrarMensagem = true;
		    // A newline is added only when a message already exists. Example: an invalid CPF plus
		    // an empty required name gives "cpf_invalido\nnome_vazio".
		    if (!errorMessage.equalsIgnoreCase("")) {
		        errorMessage += "\n";
		    }
		    errorMessage += getString(R.string.nome_vazio);
		}
		
		// Gender has no required check: the placeholder at position 0 is always rejected.
		if (genderSpinner.getSelectedItemPosition() == 0) {
		    mostrarMensagem = true;
		    if (!errorMessage.equalsIgnoreCase("")) {
		        errorMessage += "\n";
		    }
		    errorMessage += getString(R.string.sexo_vazio);
		}
			
		if (emailField.length() == 0 && isRequired(emailField)) {
		    mostrarMensagem = true;
		    if (!errorMessage.equalsIgnoreCase("")) {
		        errorMessage += "\n";
		    }
		    errorMessage += getString(R.string.email_vazio);
		}
			
		if (birthDateField.length() == 0 && isRequired(birthDateField)) {
		    mostrarMensagem = true;
		    if (!errorMessage.equalsIgnoreCase("")) {
		        errorMessage += "\n";
		    }
		    errorMessage += getString(R.string.nascimento_vazio);
		}
		// A non-empty date is validated whether or not the field is required. An empty date is left
		// to the required check above.
		String erroDataNascimento = birthDateField.length() == 0 ? null : validateBirthDate();
		if (erroDataNascimento != null) {
		    mostrarMensagem = true;
		    if (!errorMessage.equalsIgnoreCase("")) {
		        errorMessage += "\n";
		    }
		    errorMessage += erroDataNascimento;
		}
			
		if (dddField.length() == 0 && isRequired(dddField)) {
		    mostrarMensagem = true;
		    if (!errorMessage.equalsIgnoreCase("")) {
		        errorMessage += "\n";
		    }
		    errorMessage += getString(R.string.ddd_vazio);
		}
		if (phoneField.length() == 0 && isRequired(phoneField)) {
		    mostrarMensagem = true;
		    if (!errorMessage.equalsIgnoreCase("")) {
		        errorMessage += "\n";
		    }
		    errorMessage += getString(R.string.telefone_vazio);
		}
			
		if (streetField.length() == 0 && isRequired(streetField)) {
		    mostrarMensagem = true;
		    if (!errorMessage.equalsIgnoreCase("")) {
		        errorMessage += "\n";
		    }
		    errorMessage += getString(R.string.logradouro_vazio);
		}
			
		if (addressField.length() == 0 && isRequired(addressField)) {
		    mostrarMensagem = true;
		    if (!errorMessage.equalsIgnoreCase("")) {
		        errorMessage += "\n";
		    }
		    errorMessage += getString(R.string.endereco_vazio);
		}
			
		if (numberField.length() == 0 && isRequired(numberField)) {
		    mostrarMensagem = true;
		    if (!errorMessage.equalsIgnoreCase("")) {
		        errorMessage += "\n";
		    }
		    errorMessage += getString(R.string.numero_vazio);
		}
			
		if (neighborhoodField.length() == 0 && isRequired(neighborhoodField)) {
		    mostrarMensagem = true;
		    if (!errorMessage.equalsIgnoreCase("")) {
		        errorMessage += "\n";
		    }
		    errorMessage += getString(R.string.bairro_vazio);
		}
			
		if (cityField.length() == 0 && isRequired(cityField)) {
		    mostrarMensagem = true;
		    if (!errorMessage.equalsIgnoreCase("")) {
		        errorMessage += "\n";
		    }
		    errorMessage += getString(R.string.cidade_vazio);
		}
			
		if (complementField.length() == 0 && isRequired(complementField)) {
		    mostrarMensagem = true;
		    if (!errorMessage.equalsIgnoreCase("")) {
		        errorMessage += "\n";
		    }
		    errorMessage += getString(R.string.complemento_vazio);
		}
			
		if (zipCodeField.length() == 0 && isRequired(zipCodeField)) {
		    mostrarMensagem = true;
		    if (!errorMessage.equalsIgnoreCase("")) {
		        errorMessage += "\n";
		    }
		    errorMessage += getString(R.string.cep_vazio);
		}
			
		// The state is checked by spinner position, not by text length.
		if (stateSpinner.getSelectedItemPosition() == 0 && isRequired(stateSpinner)) {
		    mostrarMensagem = true;
		    if (!errorMessage.equalsIgnoreCase("")) {
		        errorMessage += "\n";
		    }
		    errorMessage += getString(R.string.estado_vazio);
		}
		
		// On any error nothing is sent; the form stays open with the messages shown.
		if (mostrarMensagem) {
		    showErrors(errorMessage);
		} else {
		    // Unlike the loading dialog, the saving dialog cannot be cancelled while the update is
		    // in flight.
		    progressDialog = ProgressDialog.show(this, null, getString(R.string.salvando), true);
		    progressDialog.setCancelable(false);
		
		    customerRequest = new CustomerUpdateRequest(self, self, SessaoUtil.getSessionToken(self));
		
		    // Starts as the decimal form of the resource id, not the string's text. It is sent
		    // only if the selected label matches none of the three labels below.
		    String gender = String.valueOf(R.string.cadastro_sexo);
		
		    if (genderSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.cadastro_feminino))) {
		        gender = "F";
		    } else if (genderSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.cadastro_prefiro_nao_informar))) {
		        // Prefer-not-to-say is sent as an empty string.
		        gender = "";
		    } else if (genderSpinner.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.cadastro_masculino))) {
		        gender = "M";
		    }
		    customerRequest.gender = gender;
		    customerRequest.fullName = nameField.getText().toString();
		    customerRequest.cpf = cpfField.getText().toString();
		    customerRequest.rg = rgField.getText().toString();
		    customerRequest.email = emailField.getText().toString();
		    // addressField carries the street name and streetField the street type. fillFields
		    // fills them the same way round.
		    customerRequest.street = addressField.getText().toString();
		    customerRequest.streetType = streetField.getText().toString();
		    customerRequest.houseNumber = numberField.getText().toString();
		    customerRequest.complement = complementField.getText().toString();
		    customerRequest.neighborhood = neighborhoodField.getText().toString();
		    customerRequest.city = cityField.getText().toString();
		    customerRequest.state = stateSpinner.getSelectedItem().toString();
		    // The placeholder state is sent as "" rather than as its label.
		    if (stateSpinner.getSelectedItemPosition() == 0) {
		    	customerRequest.state = "";
		    }
		
		    customerRequest.zipCode = zipCodeField.getText().toString();
		    customerRequest.phone = phoneField.getText().toString();
		    customerRequest.ddd = dddField.getText().toString();
		    // Sent exactly as displayed, without reformatting.
		    customerRequest.birthDate = birthDateField.getText().toString();
		
		    customerRequest.execute();
		}
    }

    /**
     * Cancels pending requests so no callback arrives after the activity is gone.
     */
    @Override
    public final void onDestroy() {
	if (customerRequest != null) {
	    customerRequest.cancel();
	    customerRequest = null;
	}
	if (accountRequest != null) {
	    accountRequest.cancel();
	    accountRequest = null;
	}
	if (progressDialog.isShowing()) {
	    progressDialog.dismiss();
	}
	super.onDestroy();
    }

    @Override
    public final void onResume() {
	super.onResume();
	// Reported on every resume, not only on first creation.
	Analytics.trackScreen(this, getString(R.string.ga_edicao_de_perfil_conta));
    }

    /**
     * Used for errors from the intent, from local validation and from server validation. Scrolls
     * to the top, fills the panel and adds a generic snackbar.
     */
    public final void showErrors(String erros) {
	((ScrollView) findViewById(R.id.scrollView)).smoothScrollTo(0, 0);
	errorLayout.setVisibility(View.VISIBLE);
	errorText.setText(erros);
	((ScrollView) findViewById(R.id.scrollView)).smoothScrollTo(0, 0);
	SnackbarHelper.make(findViewById(R.id.editar_conta_layout), R.string.erro_alterar_dados, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public final void conexaoRetornouComSucesso(BaseRequest request) {
	// Runs for both request types, before the type check.
	if (progressDialog.isShowing()) {
	    progressDialog.dismiss();
	}
	if (request instanceof AccountMeRequest) {
			
	    // The loaded customer is saved with save(this) before the form is filled.
	    customer = (Customer) request.getResult();
	    customer.save(this);
			
	    fillFields();
	    return;
	} else if (request instanceof CustomerUpdateRequest) {
	    // After the update is saved, the activity logs success, shows a toast and returns a result
	    // to its caller.
	    customer = (Customer) request.getResult();
	    customer.save(this);
			
	    Bundle params = new Bundle();
	    params.putString("categoria", truncate(getString(R.string.ga_conta_shopping)));
	    params.putString("sucesso", truncate(getString(R.string.ga_sucesso_sim)));
	    analytics.logEvent(params, "editar_conta_concluido");
	    Toast.makeText(this, R.string.dados_alterados_sucesso, Toast.LENGTH_SHORT).show();
			
	    // The CPF returned to the caller comes from the JSON in the "cliente" preferences, not
	    // from the form. Missing or unparsable JSON becomes an empty object. Example: "" throws,
	    // becomes {}, isNull("cpf") is true, and the CPF is "".
	    SharedPreferences prefs = getSharedPreferences("cliente", Context.MODE_PRIVATE);
	    String strCliente = prefs.getString("cliente_objeto", "");
	    JSONObject cliente;
	    try {
		cliente = new JSONObject(strCliente);
	    } catch (JSONException e1) {
		cliente = new JSONObject();
	    }
			
	    String cpfCliente;
	    Intent data = new Intent();
	    data.putExtra("tokenUsuario", SessaoUtil.getSessionToken(this));
		
	    try {
		cpfCliente =  cliente.isNull("cpf")?"":cliente.getString("cpf");
	    } catch (JSONException e) {
		cpfCliente = "";
	    }
		
	    data.putExtra("cpfUsuario", cpfCliente);
	    // The caller receives RESULT_OK with the session token and the CPF, then the activity
	    // finishes.
	    setResult(RESULT_OK,data);
			
	    finish();

	}
    }
   
    /**
     * rg and complemento are read from the raw customer.data JSON. A missing, null or empty value
     * leaves the field blank, and JSON errors are ignored.
     */
    public final void fillFields() {

	nameField.setText(customer.getName());
	cpfField.setText(customer.getCpf());
	JSONObject dataCliente = customer.data;
	String rg = "";
	try {
	    if (!dataCliente.isNull("rg")) { rg = dataCliente.getString("rg"); }
	} catch (JSONException ex) {}
		
	rgField.setText(rg);
	birthDateField.setText(customer.getBirthDate());
	emailField.setText(customer.getEmail());
	phoneField.setText(customer.getPhone());
	dddField.setText(customer.getAreaCode());
	streetField.setText(customer.getStreetType());
	addressField.setText(customer.getStreet());
	String complemento = "";
	try {
	    if (!dataCliente.isNull("complemento") && !dataCliente.getString("complemento").equalsIgnoreCase("")) { 
		complemento = dataCliente.getString("complemento"); 
	    }
	} catch (JSONException ex) {}
	    
	complementField.setText(complemento);
	neighborhoodField.setText(customer.getNeighborhood());
	cityField.setText(customer.getCity());
	zipCodeField.setText(customer.getZipCode());
	numberField.setText(customer.getNumber());
	
	// getGenderLabel is compared with the resource id boxed as an Integer. It matches only if that
	// value equals the id; otherwise the placeholder at position 0 is selected.
	if (customer.getGenderLabel().equals(R.string.cadastro_feminino)) {
	    genderSpinner.setSelection(1);
    } else if (customer.getGenderLabel().equals(R.string.cadastro_prefiro_nao_informar)) {
	    genderSpinner.setSelection(3);
    } else if (customer.getGenderLabel().equals(R.string.cadastro_masculino)) {
	    genderSpinner.setSelection(2);
    } else {
	    genderSpinner.setSelection(0);
    }
	// Selects the entry whose text equals the stored "estado" value. With no match, the current
	// selection stays.
	for (int i = 0; i < stateSpinner.getCount(); i++) {
	
	    String item = stateSpinner.getItemAtPosition(i).toString();
	    String estadoSelecionado = "";
		
	    try {
		if (!dataCliente.isNull("estado") && !dataCliente.getString("estado").equalsIgnoreCase("")) { 
		    estadoSelecionado = dataCliente.getString("estado"); 
		}
	    } catch (JSONException ex) {}
    	
	    if (item.equals(estadoSelecionado)) {
		    stateSpinner.setSelection(i);
	    }
	}
    }
	
    /**
     * Returns the error text, or null when the date passes. A date before the lower bound is
     * invalid; a date after the 18-year limit gets the under-eighteen message.
     */
    public final String validateBirthDate() {
	String birthDate = birthDateField.getText().toString();
	Date dataNasc = DateUtils.parseDate(birthDate);
		
	// An unparseable or empty text is reported as invalid here. onClickSalvar calls this only
	// when the field is not empty.
	if (dataNasc == null) {
	    return getString(R.string.data_nascimento_invalida);
	}
	// getLastDate keeps the current time of day, so the bound is 1 January 1900 at the present
	// clock time.
	if (getLastDate().after(dataNasc)) {
	    return getString(R.string.data_nascimento_invalida);
    } else if (getCurrentDate().before(dataNasc)) {
	    return getString(R.string.data_nascimento_menor_dezoito);
    }
	return null;
    }

    @Override
    public final void conexaoRetornouComErro(BaseRequest request) {
	if (progressDialog.isShowing()) {
	    progressDialog.dismiss();
	}
	// Only the error code decides the outcome here. -401 and -422 get dedicated handling, and
	// every other code falls through to the snackbar.
	final ErroConexaoException e = request.error;		
	int errorCode = e.errorCode;
	// sessão expirada
	if (errorCode == -401) {						
	    // The dialog cannot be cancelled; its OK button goes to MultiActionDialogListener(2,
	    // this). The session is cleared and result code 1 is set right away, without finishing.
	    AlertDialogBuilder builder = new AlertDialogBuilder(self);
				
	    builder.setTitle(R.string.aviso);
	    builder.setMessage(R.string.erro_sessao_expirada);
	    builder.setPositiveButton(android.R.string.ok, new MultiActionDialogListener(2, this));
	    builder.setCancelable(false);
	    builder.show();
	    SessaoUtil.clearSession(self);
	    setResult(1);
	    return;
	    
	} else if (errorCode == -422) {
	    // erros de validação devolvidos pelo servidor
	    showErrors(e.getErrorMessage());
	    return;
	}
	// Any other error keeps the form as it is and shows a generic connection snackbar.
	SnackbarHelper.make(findViewById(R.id.editar_conta_layout), R.string.erro_conexao_conta, Snackbar.LENGTH_SHORT).show();
    }
	
    @Override
    public final Calendar getCalendar() throws ParseException {
    	calendar = Calendar.getInstance();
		if (!birthDateField.getText().toString().equalsIgnoreCase("")) {
		    DateFormat formatadorDataBrasil = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
		    calendar.setTime(formatadorDataBrasil.parse(birthDateField.getText().toString()));
		}
		return calendar;
    }
	
    @Override
    public final boolean isValidDate(String date) {
		
	DateFormat formatadorDataBrasil = new SimpleDateFormat("dd/MM/yyyy");
	Date dataNasc = null;
	try {
	    dataNasc = formatadorDataBrasil.parse(date);
	} catch (ParseException e) {
	    Log.e("EditarContaActivity", "Erro na convers\u00e3o de data.", e);
	}

	if (getCurrentDate().before(dataNasc)) {
	    SnackbarHelper.make(findViewById(R.id.cadastro_conta_layout), R.string.data_nascimento_menor_dezoito, Snackbar.LENGTH_SHORT).show();
	    return false;
	}
	return true;
    }
	
    @Override
    public final void setDate(String dateStr) {
	birthDateField.setText(dateStr);
    }
	
    @Override
    public final Date getLastDate() {
		final Calendar cal = Calendar.getInstance();
		cal.set(1900, 0, 1);
		return cal.getTime();
    }
    
	@Override
	public final Date getCurrentDate() {
		final Calendar calLimit = Calendar.getInstance();
		int year = calLimit.get(Calendar.YEAR) - 18;
		int month = calLimit.get(Calendar.MONTH);
		int day = calLimit.get(Calendar.DAY_OF_MONTH);

		calLimit.set(year, month, day); // 18 anos atras
		return calLimit.getTime();
	}
	
	@Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == 1) {
		    if (resultCode == RESULT_OK) {
		    	if (customer == null) {
		    		customer = new Customer(this);
		    	}
		    	fillFields();
		    }
		}
    }
}
