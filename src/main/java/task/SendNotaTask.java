package task;

import android.content.Context;

import app.request.BaseRequest;

import java.io.UnsupportedEncodingException;

import tasks.NotaConfirmTask;
import tasks.TaskListener;

/**
 * Confirms a receipt: sends its code, the page it was seen on and that page's HTML with the
 * reader key. A receipt the server refuses answers -400 with its message.
 */
public final class SendNotaTask extends NotaConfirmTask {
    public final String code;
    public final String url;
    public final String html;
    public final String token;

    public SendNotaTask(Context context, TaskListener listener, String code, String url, String html, String token) {
        super(context, listener);
        this.code = code;
        this.url = url;
        this.html = html;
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
                return encodeParam("chave", SendNotaTask.this.token) + "&" + encodeParam("codigo", code) + "&"
                        + encodeParam("url", url) + "&" + encodeParam("html", html);
            }

            @Override
            public String getPath() {
                return "/api/v1/leitor/notas.json";
            }
        };
    }
}
