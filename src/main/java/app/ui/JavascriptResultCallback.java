/*
 * Takes the page HTML returned by the nota activity's JavaScript evaluation and stores it on the
 * activity. When a token is available, it starts a task that sends the code, the selected nota's
 * URL, the HTML and the token. That task is kept in the activity's loadTask field.
 */
package app.ui;

import android.util.JsonReader;
import android.util.JsonToken;
import android.webkit.ValueCallback;

import reader.CouponLoadCallback;

import br.com.ralratro.mbleitornf.MBLExibirNotaActivity;

import java.io.IOException;
import java.io.StringReader;

import model.NotaMetadata;

import task.SendNotaTask;

public final class JavascriptResultCallback implements ValueCallback {
    public final MBLExibirNotaActivity activity;

    public JavascriptResultCallback(MBLExibirNotaActivity mblExibirNotaActivity) {
        this.activity = mblExibirNotaActivity;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        String str = (String) obj;
        String str2 = "";
        // evaluateJavascript hands back a JSON-encoded value, so a string result arrives quoted
        // and escaped, and the reader unwraps it. A non-string result such as null, or a read
        // failure, leaves html as the empty string.
        JsonReader jsonReader = new JsonReader(new StringReader(str));
        jsonReader.setLenient(true);
        try {
            if (jsonReader.peek() == JsonToken.STRING) {
                str2 = jsonReader.nextString();
                if (str2 != null) {
                    jsonReader.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        MBLExibirNotaActivity mblExibirNotaActivity = this.activity;
        mblExibirNotaActivity.html = str2;
        String str3 = (String) CouponLoadCallback.getInstance(mblExibirNotaActivity).token;
        // Without a token, the HTML is still stored but nothing is sent.
        if ((str3 == null ? null : str3) != null) {
            NotaMetadata urlList = mblExibirNotaActivity.notaData;
            String code = urlList.code;
            String url = urlList.getSelectedNota().url;
            String html = mblExibirNotaActivity.html;
            String str4 = (String) CouponLoadCallback.getInstance(mblExibirNotaActivity).token;
            SendNotaTask sendNotaTask = new SendNotaTask(mblExibirNotaActivity, mblExibirNotaActivity, code, url, html, str4);
            mblExibirNotaActivity.loadTask = sendNotaTask;
            sendNotaTask.execute(new Void[0]);
        }
    }
}
