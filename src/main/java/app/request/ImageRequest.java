package app.request;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a photo of a receipt to the loyalty programme (JPEG, base64 in the form field "imagem");
 * the result is the stored receipt.
 */
public final class ImageRequest extends ShoppingRequest2 {
    public final Bitmap imagem;

    public ImageRequest(ConexaoListener listener, Bitmap imagem, String token) {
        super(listener, token);
        this.imagem = imagem;
    }

    @Override
    public String getHttpMethod() {
        return "POST";
    }

    @Override
    public String buildBody() throws UnsupportedEncodingException {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        imagem.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        return BaseRequest.encodeParam("imagem", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
    }

    @Override
    public String getPath() {
        return "/fidelidade/notas.json";
    }

    @Override
    public Object parseResponse(String response) throws JSONException {
        return ReceiptsRequest.parseReceipt(new JSONObject(response));
    }
}
