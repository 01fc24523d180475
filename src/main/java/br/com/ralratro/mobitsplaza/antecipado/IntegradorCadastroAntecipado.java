/*
 * Drives an early-registration flow in three steps. First it makes sure the user is logged in,
 * opening the account registration screen if not. It then posts to a subclass-supplied endpoint
 * with the session token while a progress dialog is shown. On success it saves the returned
 * Customer and hands a parameter map to IntegradorAntecipado.iniciarPrizor. Subclasses supply the
 * credentials, campaign, endpoint and registration screen index, and the static factory picks one
 * from an integer type. The host activity must forward onActivityResult and onDestroy, so the flow
 * resumes after registration and the dialog and request get cleaned up.
 */
package br.com.ralratro.mobitsplaza.antecipado;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;

import app.mall.model.Customer;
import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.ConnectionTask;
import app.ui2.BaseActivity;

import br.com.ralratro.mobitsplaza.CadastrarContaActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class IntegradorCadastroAntecipado implements ConexaoListener {

    /**
     * Type codes accepted by getIntegradorCadastroAntecipado.
     */
    public static final int ANTECIPADO_IRIS = 3;
    protected static final String TAG = "IntegradorCadastroAntec";
    public static final int ANTECIPADO_PROMOCAO = 1;
    public static final int ANTECIPADO_FIDELIDADE = 2;
    protected final BaseActivity activity;
    /**
     * The request in flight, kept so onDestroy can cancel it.
     */
    private ConnectionTask conexao;
    /**
     * Dialog from the last exibirCarregando call. It stays null until a request starts, which is
     * why esconderCarregando checks it.
     */
    private ProgressDialog carregando;

    public IntegradorCadastroAntecipado(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Any value other than 2 or 3 yields the Promocao integrator. That covers 1 and also any
     * unknown code.
     */
    public static IntegradorCadastroAntecipado getIntegradorCadastroAntecipado(BaseActivity activity, int tipoAntecipado) {
        if (tipoAntecipado == ANTECIPADO_FIDELIDADE) {
            return new IntegradorCadastroAntecipadoFidelidade(activity);
        } else if (tipoAntecipado == ANTECIPADO_IRIS) {
            return new IntegradorCadastroAntecipadoIris(activity);
        } else {
            return new IntegradorCadastroAntecipadoPromocao(activity);
        }
    }

    private void iniciarAntecipado() {
        exibirCarregando();

        // The session token is read on each call rather than cached, so a login made on the
        // registration screen is picked up when the flow resumes.
        conexao = new ConnectionTask(this, SessaoUtil.getSessionToken(activity), getUrl(), System.currentTimeMillis());
        conexao.execute();
    }

    public void esconderCarregando() {
        if (carregando != null)
            carregando.dismiss();
    }

    private void exibirCarregando() {
        carregando = ProgressDialog.show(activity, null, activity.getString(R.string.carregando), true);
        carregando.show();
    }

    /**
     * Inicia processo de integração do Prizor.<br>
     * Neste método, primeiro checa se usuário está logado. Se estiver, chama a conexão para registrar o usuário no Prizor;
     * senão, abre a tela de cadastro.
     */
    public void iniciar() {
        if (SessaoUtil.isLoggedIn(activity)) {
            iniciarAntecipado();
        } else {
            // The activity class is resolved through the application's screen registry. index_tela
            // carries the subclass's escolherFonte value, and 4000 is the request code that
            // onActivityResult checks.
            Intent intent = new Intent(activity.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(CadastrarContaActivity.class).getClass());
            intent.putExtra("index_tela", escolherFonte());
            activity.startActivityForResult(intent, 4000);
        }
    }

    /**
     * The flow resumes only for request 4000 with RESULT_OK. A cancelled registration leaves it
     * idle, with no dialog shown.
     */
    public void onActivityResult(int requestCode, int resultCode) {
        if (requestCode == 4000 && resultCode == Activity.RESULT_OK) {
            iniciarAntecipado();
        }
    }

    /**
     * Both steps do nothing when no request was ever started.
     */
    public void onDestroy() {
        esconderCarregando();
        if (conexao != null)
            conexao.cancel();
    }

    /**
     * Per-subclass hooks. They supply the registration screen index, the credentials and campaign
     * placed in the parameter map (the campaign may be null), and the endpoint path used by the
     * request.
     */
    public abstract int escolherFonte();

    public abstract String getAppId();

    public abstract String getAppSecret();

    public abstract String getCampaignID();

    public abstract String getUrl();

    /**
     * Mapa que contém todos os parâmetros necessários para iniciar a aplicação do Prizor.
     */
    @SuppressLint("ResourceType")
    public Map<String, Object> mapaParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", getAppId());
        params.put("secret", getAppSecret());
        params.put("campaignId", getCampaignID());
        params.put("appName", activity.getString(R.string.app_name));
        params.put("appLogo", "http://maven.prizor.com/assets/logo.svg");
        params.put("appBrand", "http://maven.prizor.com/assets/brand.svg");
        // Color resources are read as strings, which the lint suppression on this method allows.
        params.put("accentColor", activity.getString(R.color.cor_accent_prizor));
        params.put("accentForegroundColor", activity.getString(R.color.branco));

        // user and sac are nested maps built from the Customer and from string resources.
        params.put("user", mapaUser());
        params.put("sac", mapaSac());
        return params;
    }

    public Map<String, Object> mapaUser() {
        Map<String, Object> paramsUser = new HashMap<>();
        Customer customer = new Customer(activity);

        paramsUser.put("name", customer.getName());
        paramsUser.put("documentNumber", customer.getCpf());
        // rg is read straight from the customer's JSON. A missing or null value becomes an empty
        // string.
        String rg = customer.data.isNull("rg") ? "" : customer.data.optString("rg");
        paramsUser.put("otherDocument", rg);
        // Gender mapping: male becomes 1, female becomes 2, "prefer not to say" becomes an empty
        // string, and any other label becomes null.
        if (customer.getGenderLabel() == R.string.cadastro_masculino) {
            paramsUser.put("gender", 1);
        } else if (customer.getGenderLabel() == R.string.cadastro_feminino) {
            paramsUser.put("gender", 2);
        } else if (customer.getGenderLabel() == R.string.cadastro_prefiro_nao_informar) {
            paramsUser.put("gender", "");
        } else {
            paramsUser.put("gender", null);
        }
        // The birth date must have at least 10 characters with day, month and year at fixed
        // positions. For example, "25/12/1990" gives day 25, month 12 and year 1990. A shorter or
        // non-numeric value throws here.
        String birthdate = customer.getBirthDate();
        paramsUser.put("day", Integer.parseInt(birthdate.substring(0, 2)));
        paramsUser.put("month", Integer.parseInt(birthdate.substring(3, 5)));
        paramsUser.put("year", Integer.parseInt(birthdate.substring(6, 10)));
        paramsUser.put("phones", listaTelefones(customer));
        paramsUser.put("emails", listaEmails(customer));
        paramsUser.put("addresses", listaAddresses(customer));

        return paramsUser;
    }

    private List<Map<String, Object>> listaAddresses(Customer customer) {
        List<Map<String, Object>> listaPhones = new ArrayList<>();

        String cidade = customer.getCity();
        JSONObject data = customer.data;
        // An address entry is added only when all six fields are non-empty. Otherwise the list
        // stays empty.
        if ((!cidade.isEmpty() && !customer.getNeighborhood().isEmpty() && !customer.getStreetType().isEmpty() && !customer.getStreet().isEmpty() && !customer.getNumber().isEmpty() && !customer.getZipCode().isEmpty())) {
            Map<String, Object> address = new HashMap<>();
            address.put("zipCode", customer.getZipCode());
            address.put("country", "Brasil");
            String estado = "";
            try {
                // state is empty when the key is missing, null or empty, or when reading it throws
                // JSONException. Otherwise it takes the stored value. complemento below follows
                // the same rule.
                estado = data.isNull("estado") ? "" : !data.getString("estado").equalsIgnoreCase("") ? data.getString("estado") : "";
            } catch (JSONException e) {
                estado = "";
            }
            address.put("state", estado);
            address.put("city", customer.getCity());
            address.put("neighborhood", customer.getNeighborhood());
            // Street type and street are joined with one space, so "Rua" and "Flores" become "Rua
            // Flores".
            address.put("address", customer.getStreetType() + " " + customer.getStreet());
            address.put("number", customer.getNumber());
            String complemento = "";
            try {
                complemento = data.isNull("complemento") ? "" : !data.getString("complemento").equalsIgnoreCase("") ? data.getString("complemento") : "";
            } catch (JSONException e) {
                complemento = "";
            }

            address.put("complement", complemento);

            address.put("isOptIn", true);
            listaPhones.add(address);
        }
        return listaPhones;
    }

    private List<Map<String, Object>> listaEmails(Customer customer) {
        List<Map<String, Object>> listaPhones = new ArrayList<>();
        Map<String, Object> phone = new HashMap<>();
        // The list always holds exactly one email entry, even when the email is empty.
        phone.put("email", customer.getEmail());
        phone.put("isOptIn", true);
        listaPhones.add(phone);
        return listaPhones;
    }

    private List<Map<String, Object>> listaTelefones(Customer customer) {
        List<Map<String, Object>> listaPhones = new ArrayList<>();
        // A phone entry is added only when both area code and number are non-empty. They are
        // concatenated without a separator, so "11" and "912345678" become "11912345678".
        if (!customer.getPhone().isEmpty() && !customer.getAreaCode().isEmpty()) {
            Map<String, Object> phone = new HashMap<>();
            phone.put("phoneNumber", customer.getAreaCode() + customer.getPhone());
            phone.put("isOptIn", true);
            listaPhones.add(phone);
        }
        return listaPhones;
    }

    private Map<String, Object> mapaSac() {
        Map<String, Object> mapSac = new HashMap<>();
        mapSac.put("title", activity.getString(R.string.prizor_sac_title));
        mapSac.put("content", activity.getString(R.string.prizor_sac_content));
        mapSac.put("email", activity.getString(R.string.prizor_sac_email));
        mapSac.put("phone1", activity.getString(R.string.prizor_sac_phone_1));
        mapSac.put("phone1caption", activity.getString(R.string.prizor_sac_phone_1_caption));
        mapSac.put("phone2", activity.getString(R.string.prizor_sac_phone_2));
        mapSac.put("phone2caption", activity.getString(R.string.prizor_sac_phone_2_caption));
        return mapSac;
    }

    /**
     * Static bridge that lets code outside the instance run the private error-confirm handler.
     */
    public static void handleDialogClick(IntegradorCadastroAntecipado integrador, boolean sessaoExpirada, DialogInterface dialog, int which) {
        integrador.aoConfirmarErro(sessaoExpirada, dialog, which);
    }

    /**
     * Only an expired session has an effect here: the session is cleared once OK is pressed. For
     * other errors the button just closes the dialog.
     */
    private void aoConfirmarErro(boolean sessaoExpirada, DialogInterface dialog, int which) {
        if (sessaoExpirada)
            SessaoUtil.clearSession(activity);
    }

    @Override
    public void conexaoRetornouComErro(BaseRequest request) {
        esconderCarregando();
        // -401 indica sessão expirada
        boolean sessaoExpirada = request.error.errorCode == -401;
        final AlertDialog.Builder ad = new AlertDialog.Builder(activity);
        ad.setTitle(R.string.actionbar_aviso);
        ad.setMessage(request.error.getErrorMessage());
        // sessaoExpirada is captured by this lambda, so the session is cleared only after the user
        // confirms.
        ad.setPositiveButton(R.string.ok, (dialog, which) -> aoConfirmarErro(sessaoExpirada, dialog, which));
        AlertDialog alertDialog = ad.create();
        alertDialog.show();
    }

    @Override
    public void conexaoRetornouComSucesso(BaseRequest request) {
        esconderCarregando();
        // The cast throws ClassCastException if the result is not a Customer. The customer is
        // saved before mapaParams builds a new Customer from the activity.
        Customer usuario = (Customer) request.getResult();
        usuario.save(activity);
        try {
            IntegradorAntecipado.iniciarPrizor(activity, mapaParams());
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            Log.e(TAG, "iniciarAntecipado: ", e);
            Snackbar.make(activity.findViewById(android.R.id.content), R.string.erro_conexao_inesperado, Snackbar.LENGTH_SHORT).show();
        }
    }
}
