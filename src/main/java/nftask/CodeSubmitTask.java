package nftask;

import android.content.Context;

import app.request.BaseRequest;

import java.io.UnsupportedEncodingException;

import model.NotaMetadata;

import org.json.JSONException;
import org.json.JSONObject;

import tasks.BarcodeDecodeTask;
import tasks.TaskListener;

/**
 * Sends a read receipt code with the reader key; the result is the receipt's NotaMetadata, with
 * the pages where it can be confirmed (none when the code is not a receipt).
 */
public final class CodeSubmitTask extends BarcodeDecodeTask {
    public final String code;
    public final String token;

    public CodeSubmitTask(Context context, TaskListener listener, String code, String token) {
        super(context, listener);
        this.code = code;
        this.token = token;
    }

    @Override
    protected BaseRequest createRequest() {
        return new BaseRequest(this, null) {
            @Override
            public String getHttpMethod() {
                return "POST";
            }

            @Override
            public String buildBody() throws UnsupportedEncodingException {
                return encodeParam("chave", CodeSubmitTask.this.token) + "&" + encodeParam("codigo", code);
            }

            @Override
            public String getPath() {
                return "/api/v1/leitor/codigos.json";
            }

            @Override
            public Object parseResponse(String response) throws JSONException {
                return NotaMetadata.fromJson(code, new JSONObject(response));
            }
        };
    }
}
