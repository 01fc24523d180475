/*
 * Registers a new customer by POSTing a form-encoded body to /conta/clientes.json and turns the
 * reply into a Customer. The caller fills in the public fields after construction, and buildBody
 * reads them when the body is built. The Context is kept only so handleError can look up localized
 * field labels. A success reply without a "cliente" object becomes error -1001. Known HTTP
 * failures map to negative codes, and 422 carries a readable list of field errors.
 */
package app.request;

import android.content.Context;

import app.mall.model.Customer;
import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;
import validation.CpfValidator;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ClientCreateRequest extends ShoppingRequest2 {
    public final Context context;
    /**
     * These fields are mutable and are read only when buildBody runs, so they must be set before
     * the request is sent.
     */
    public String sexo;
    public String cpf;
    public String senha;
    public String nome;
    public String email;
    public String dataNascimento;
    public String token;
    public String fbId;
    public String ddd;
    public String telefone;
    public String cep;
    public String neposCodigo;
    public String neposToken;
    public String neposChave;

    public ClientCreateRequest(Context context, ConexaoListener listener, String requestTag) {
        super(listener, requestTag);
        this.context = context;
    }

    @Override
    public final String getHttpMethod() {
        return "POST";
    }

    @Override
    public final String buildBody() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        // The first six parameters are always written, and each except token is followed by '&',
        // so every optional parameter below starts with its own '&'.
        sb.append(BaseRequest.encodeParam("cpf", cpf)).append("&");
        sb.append(BaseRequest.encodeParam("nome", nome)).append("&");
        sb.append(BaseRequest.encodeParam("email", email)).append("&");
        sb.append(BaseRequest.encodeParam("sexo", sexo)).append("&");
        sb.append(BaseRequest.encodeParam("data_nascimento", dataNascimento)).append("&");
        sb.append(BaseRequest.encodeParam("token", token));
        // Each optional parameter is added only when its field is non-null, so a null field leaves
        // its key out of the body entirely.
        if (senha != null) {
            sb.append("&").append(BaseRequest.encodeParam("senha", senha));
        }
        if (fbId != null) {
            sb.append("&").append(BaseRequest.encodeParam("fb_id", fbId));
        }
        if (ddd != null) {
            sb.append("&").append(BaseRequest.encodeParam("ddd", ddd));
        }
        if (telefone != null) {
            sb.append("&").append(BaseRequest.encodeParam("telefone", telefone));
        }
        if (cep != null) {
            sb.append("&").append(BaseRequest.encodeParam("cep", cep));
        }
        if (neposCodigo != null) {
            sb.append("&").append(BaseRequest.encodeParam("nepos_codigo", neposCodigo));
        }
        if (neposToken != null) {
            sb.append("&").append(BaseRequest.encodeParam("nepos_token", neposToken));
        }
        if (neposChave != null) {
            sb.append("&").append(BaseRequest.encodeParam("nepos_chave", neposChave));
        }
        return sb.toString();
    }

    @Override
    public final String getPath() {
        return "/conta/clientes.json";
    }

    @Override
    public final Object parseResponse(String responseBody) throws ErroConexaoException, JSONException {
        JSONObject json = new JSONObject(responseBody);
        // isNull is true both when "cliente" is absent and when it is JSON null; either case
        // becomes error -1001 instead of a Customer.
        if (json.isNull("cliente")) {
            throw new ErroConexaoException(-1001);
        } else {
            json = new JSONObject(responseBody).getJSONObject("cliente");
            return new Customer(json);
        }
    }

    @Override
    public final void handleError(int statusCode, String responseBody) throws ErroConexaoException, JSONException {
        // Each listed status maps to the negative of the same number; any other status falls back
        // to the inherited handling.
        if (statusCode == 401) {
            throw new ErroConexaoException(-401);
        } else if (statusCode == 409) {
            throw new ErroConexaoException(-409);
        } else if (statusCode == 422) {
            // {"nome":["Não pode ficar em branco"],"email":["Não pode ficar em branco"]}
            Context context = this.context;
            String errorMessage = "";
            // The 422 body maps each field name to an array of messages; every message becomes one
            // "label: message" line, and lines are separated by '\n' with none after the last.
            if (responseBody != null) {
                try {
                    JSONObject jObjErrors = new JSONObject(responseBody);
                    Iterator<?> keys = jObjErrors.keys();
                    while(keys.hasNext()) {
                        String key = (String) keys.next();
                        // Fields whose value is JSON null are skipped.
                        if (!jObjErrors.isNull(key)) {
                            JSONArray array = jObjErrors.getJSONArray(key);
                            for(int i=0; i<array.length(); i++) {
                                if(!errorMessage.equalsIgnoreCase(""))
                                    errorMessage += "\n";
                                String erro = array.getString(i);
                                String campo = key;
                                // getIdentifier returns 0 when no string resource named
                                // "validacao_<key>" exists. In that case the label is the key with
                                // underscores turned into spaces and passed through formatLabel;
                                // for example, key "data_nascimento" without a resource becomes
                                // formatLabel("data nascimento").
                                int resId = context.getResources().getIdentifier("validacao_"+key, "string", context.getPackageName());
                                if(resId>0) {
                                    campo = context.getString(resId);
                                } else {
                                    campo = CpfValidator.formatLabel(key.replace("_", " "));
                                }
                                errorMessage += campo + ": " + erro;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            throw new ErroConexaoException(-422, errorMessage);

        } else if (statusCode == 423) {
            throw new ErroConexaoException(-423);
        } else {
            super.handleError(statusCode, responseBody);
        }
    }

    @Override
    public final boolean isCacheable() {
        return false;
    }
}
