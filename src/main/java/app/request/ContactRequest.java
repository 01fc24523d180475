/*
 * Fills the form body from public fields that the caller sets before `execute()`, and reads the
 * reply's id as the outcome. Any null field is sent empty, because `encodeParam` turns null into
 * "".
 */
package app.request;

import android.os.Build;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the contact form. The result is true when the server took the message (it answers with
 * the message's id); with includeDeviceInfo the device model and Android version go along.
 */
public final class ContactRequest extends ShoppingRequest2 {
    public String name;
    public String email;
    public String phone;
    public String areaCode;
    public String subject;
    public String message;
    public boolean includeDeviceInfo;

    public ContactRequest(ConexaoListener listener, String token) {
        super(listener, token);
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public String buildBody() throws UnsupportedEncodingException {
        // Fields go in a fixed order, each URL-encoded as UTF-8 and joined by "&"; for example, a
        // name of "Ana Paula" becomes "nome=Ana+Paula".
        StringBuilder sb = new StringBuilder();
        sb.append(BaseRequest.encodeParam("nome", name)).append("&");
        sb.append(BaseRequest.encodeParam("email", email)).append("&");
        sb.append(BaseRequest.encodeParam("ddd", areaCode)).append("&");
        sb.append(BaseRequest.encodeParam("telefone", phone)).append("&");
        sb.append(BaseRequest.encodeParam("assunto", subject)).append("&");
        sb.append(BaseRequest.encodeParam("mensagem", message));
        // The device line is appended last, so the other fields keep their positions whether or
        // not it is present.
        if (includeDeviceInfo) {
            sb.append("&").append(BaseRequest.encodeParam("aparelho",
                    Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE));
        }
        return sb.toString();
    }

    @Override
    public String getPath() {
        return "/contato.json";
    }

    @Override
    public Object parseResponse(String response) throws JSONException {
        // A reply with no "id" or a null one gives false rather than an error, because `isNull`
        // covers both cases.
        return !new JSONObject(response).isNull("id");
    }
}
