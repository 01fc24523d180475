/*
 * Sends the customer's profile as a form-encoded PUT and reads back the updated Customer. Callers
 * assign the public fields before the request runs, and buildBody joins them as name=value pairs
 * in a fixed order. parseResponse requires a "cliente" object in the reply. handleError turns a
 * 422 reply into one multi-line message. That reply maps field names to arrays of messages, and
 * each field gets a localized label when a matching string resource exists. A 401 becomes its own
 * error code, and other statuses go to the parent.
 */
package app.request;

import android.content.Context;

import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.Iterator;

import app.mall.model.Customer;
import validation.CpfValidator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CustomerUpdateRequest extends ShoppingRequest2 {
    /**
     * These fields stay null until the caller assigns them; each one feeds exactly one form
     * parameter in buildBody.
     */
    public String ddd;
    public String rg;
    public String fullName;
    public String cpf;
    public String email;
    public String gender;
    public String streetType;
    public String street;
    public String houseNumber;
    public String complement;
    public String neighborhood;
    public String city;
    public String state;
    public String zipCode;
    public String phone;
    public String birthDate;
    /**
     * Needed in handleError to look up localized field labels by resource name.
     */
    public final Context context;

    public CustomerUpdateRequest(Context context, ConexaoListener listener, String sessionId) {

        super(listener, sessionId);

        this.context = context;
    }

    @Override
    public final String getHttpMethod() {

        return "PUT";
    }

    @Override
    public final String buildBody() throws UnsupportedEncodingException {

        StringBuilder data = new StringBuilder();

        // Parameters go into the body in the order of these calls, each call given the "&"
        // separator.
        android.support.v4.media.b_2.v("nome", fullName, data, "&");
        android.support.v4.media.b_2.v("cpf", cpf, data, "&");
        android.support.v4.media.b_2.v("rg", rg, data, "&");
        android.support.v4.media.b_2.v("email", email, data, "&");
        android.support.v4.media.b_2.v("sexo", gender, data, "&");
        android.support.v4.media.b_2.v("tipo_logradouro", streetType, data, "&");
        android.support.v4.media.b_2.v("logradouro", street, data, "&");
        android.support.v4.media.b_2.v("numero", houseNumber, data, "&");
        android.support.v4.media.b_2.v("complemento", complement, data, "&");
        android.support.v4.media.b_2.v("bairro", neighborhood, data, "&");
        android.support.v4.media.b_2.v("cidade", city, data, "&");
        android.support.v4.media.b_2.v("estado", state, data, "&");
        android.support.v4.media.b_2.v("cep", zipCode, data, "&");
        android.support.v4.media.b_2.v("ddd", ddd, data, "&");
        android.support.v4.media.b_2.v("telefone", phone, data, "&");
        // The birth date is appended last and on its own, so no separator is passed after it.
        data.append(BaseRequest.encodeParam("data_nascimento", birthDate));

        return data.toString();
    }

    @Override
    public final String getPath() {

        return "/conta/clientes.json";
    }

    @Override
    public final boolean isCacheable() {

        return false;
    }

    @Override
    public final Object parseResponse(String responseData) throws ErroConexaoException, JSONException {

        JSONObject element = new JSONObject(responseData);

        // A reply whose "cliente" is null or absent fails with code -1001 and an empty message,
        // not with a JSONException.
        if (element.isNull("cliente"))
            throw new ErroConexaoException(-1001, "");

        // The raw reply text is handed over again here instead of reusing the element parsed
        // above.
        element = android.support.v4.media.b_2.p(responseData, "cliente");

        return new Customer(element);
    }

    @Override
    public final void handleError(int statusCode, String responsePayload) throws ErroConexaoException, JSONException {

        // A 422 body is expected to be an object whose keys are field names and whose values are
        // arrays of message strings; a key with a null value is skipped.
        if (statusCode == 422) {

            Context context = this.context;

            JSONObject element;

            String errorMessage = "";
            String validatedField;
            String fieldName;
            JSONArray aErrorMessages;

            try {
                element = new JSONObject(responsePayload);

                for (@SuppressWarnings("unchecked") Iterator<String> it = element.keys(); it.hasNext(); ) {

                    validatedField = it.next();

                    if (!element.isNull(validatedField)) {

                        aErrorMessages = element.getJSONArray(validatedField);

                        for (int i = 0; i < aErrorMessages.length(); i++) {

                            // A newline separates messages, so a field with two messages yields
                            // two lines.
                            if (!errorMessage.equalsIgnoreCase(""))
                                errorMessage += "\n";

                            // For example, the key "data_nascimento" looks up the string resource
                            // "validacao_data_nascimento"; getIdentifier returns 0 when no such
                            // resource exists.
                            int fieldIdentifier = context.getResources().getIdentifier("validacao_" + validatedField, "string", context.getPackageName());

                            if (fieldIdentifier > 0) {
                                fieldName = context.getString(fieldIdentifier);
                            } else {
                                // With no resource, the raw key is used with underscores turned
                                // into spaces, e.g. "data nascimento", and then passed through
                                // CpfValidator.formatLabel.
                                fieldName = CpfValidator.formatLabel(validatedField.replace("_", " "));
                            }

                            // Each line reads "label: message".
                            errorMessage += fieldName + ": " + aErrorMessages.getString(i);
                        }
                    }
                }

            } catch (JSONException e1) {
                // If the body is malformed or a value is not an array, parsing stops here, but
                // whatever was collected so far is still thrown below as -422.
                e1.printStackTrace();
            }

            throw new ErroConexaoException(-422, errorMessage);

        } else if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {

            // An unauthorized reply becomes -401 with no message and never reaches the parent
            // handler.
            throw new ErroConexaoException(-401);
        }

        super.handleError(statusCode, responsePayload);
    }
}
