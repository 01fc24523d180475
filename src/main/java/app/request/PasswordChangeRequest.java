/*
 * Submits a password change as a non-cacheable POST built from three public fields, which the
 * caller must fill before the request runs. Success yields null, so the caller learns only that no
 * error was thrown. A 422 reply is turned into messages formatted through string resources via the
 * held Context.
 */
package app.request;

import android.content.Context;

import br.com.ralratro.mobitsplaza.conexao.ErroConexaoException;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;
import android.support.v4.media.b_2;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PasswordChangeRequest extends MallApiRequest {

    public String currentPassword;
    public String newPassword;
    public String passwordConfirmation;

    /**
     * Used only by handleError to format server messages through string resources.
     */
    public final Context context;

    public PasswordChangeRequest(Context context, ConexaoListener conexaoListener, String storeUrl) {
        super(conexaoListener, storeUrl);
        this.context = context;
    }

    @Override
    public final String getHttpMethod() {
        return "POST";
    }

    @Override
    public final String buildBody() throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        b_2.v("senha", currentPassword, builder, "&");
        b_2.v("password", newPassword, builder, "&");
        // The last pair is encoded by BaseRequest.encodeParam and appended after what the two
        // b_2.v calls wrote into the builder.
        return builder.append(BaseRequest.encodeParam("password_confirmation", passwordConfirmation)).toString();
    }

    @Override
    public final String getPath() {
        return "/conta/alterar_senha.json";
    }

    @Override
    public final boolean isCacheable() {
        return false;
    }

    @Override
    public final Object parseResponse(String data) {
        return null;
    }

    @Override
    public final void handleError(int statusCode, String response) throws ErroConexaoException, JSONException {
        // On 422, errors under "senha", "password" and "password_confirmation" are read in that
        // order. Each string is wrapped by its own resource (erro_senha_atual, erro_nova_senha,
        // erro_confirmacao_senha), and the results are joined with newlines. For example,
        // {"senha":["x"],"password":["y"]} gives the formatted x, a newline, then the formatted y.
        if (statusCode == 422) {

            String messo = "";
            try {
                JSONObject json_data = new JSONObject(response);

                if (!json_data.isNull("senha")) {
                    JSONArray json_errors = json_data.getJSONArray("senha");

                    for (int i = 0; i < json_errors.length(); i++) {
                        if (!messo.equalsIgnoreCase("")) {
                            messo = messo + "\n";
                        }
                        messo = messo + context.getString(R.string.erro_senha_atual, json_errors.getString(i));
                    }
                }

                if (!json_data.isNull("password")) {
                    JSONArray int_errors = json_data.getJSONArray("password");

                    for (int i = 0; i < int_errors.length(); i++) {
                        if (!messo.equalsIgnoreCase("")) {
                            messo = messo + "\n";
                        }
                        messo = messo + context.getString(R.string.erro_nova_senha, int_errors.getString(i));
                    }
                }

                if (!json_data.isNull("password_confirmation")) {
                    JSONArray int_errors = json_data.getJSONArray("password_confirmation");

                    for (int i = 0; i < int_errors.length(); i++) {
                        if (!messo.equalsIgnoreCase("")) {
                            messo = messo + "\n";
                        }
                        messo = messo + context.getString(R.string.erro_confirmacao_senha, int_errors.getString(i));
                    }
                }

            } catch (JSONException e) {
                // A body that is not JSON is printed and swallowed, so -422 is thrown with the
                // messages gathered so far, possibly none.
                e.printStackTrace();
            }
            throw new ErroConexaoException(-422, messo);
        } else {
            // Other statuses fall through to the parent.
            super.handleError(statusCode, response);
        }
    }


}
