/*
 * Stands in for the Facebook SDK's WebDialog (the fbconnect:// web dialog whose WebView client is
 * app/ui/MultiTargetWebViewClient mode 7). This app does not ship that SDK: nothing opens it here;
 * it holds the state that client and app/ui2/ViewActionListener read and the completion hand-off.
 */
package webdialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.facebook.FacebookException;

public class CancelableDialog extends Dialog {
    public static int ESTADO;

    public String redirectUrl = "fbconnect://success";
    public CompletionListener listener;
    public boolean listenerCalled;
    public boolean spinnerSuppressed;
    public boolean pageFinished;
    public Dialog spinner;
    public View contentView;
    public WebView webView;
    public ImageView closeButton;

    public CancelableDialog(Context context) {
        super(context);
    }

    /** The query and fragment parameters of a redirect URL. */
    public Bundle parseUrl(String url) {
        Bundle values = new Bundle();
        Uri uri = Uri.parse(url);
        String fragment = uri.getEncodedFragment();
        for (Uri part : new Uri[] {uri, Uri.parse("x://?" + (fragment == null ? "" : fragment))}) {
            for (String name : part.getQueryParameterNames()) {
                values.putString(name, part.getQueryParameter(name));
            }
        }
        return values;
    }

    /** Hands the error to the listener once, then closes the dialog. */
    public void sendError(Throwable error) {
        if (listener != null && !listenerCalled) {
            listenerCalled = true;
            listener.onComplete(null, error instanceof FacebookException
                    ? (FacebookException) error : new FacebookException(error.getMessage(), error));
            dismiss();
        }
    }
}
