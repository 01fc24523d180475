/*
 * WebViewClient shared by several screens, where the kind set at construction selects the
 * behaviour and the type target is cast to. Kind 0 serves MBLExibirNotaActivity, 2
 * ExibirSiteActivity, 3 FotoVitrineZoomActivity, 4 NoticiaFragment, 5 TermoDeUsoActivity, 6
 * TermoDeUsoRalratroPlazaActivity and 7 a CancelableDialog. Page start and finish callbacks drive
 * each host's progress bar or spinner. Kind 7 also turns redirects, load errors and certificate
 * errors into the dialog's completion, cancel or error paths. Kinds without a case in a callback
 * fall back to the WebViewClient defaults.
 */
package app.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import br.com.ralratro.mbleitornf.MBLExibirNotaActivity;
import br.com.ralratro.mobitsplaza.ExibirSiteActivity;
import br.com.ralratro.mobitsplaza.FotoVitrineZoomActivity;
import br.com.ralratro.mobitsplaza.NoticiaFragment;
import br.com.ralratro.mobitsplaza.TermoDeUsoActivity;
import br.com.ralratro.mobitsplaza.TermoDeUsoRalratroPlazaActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import com.facebook.FacebookDialogException;
import com.facebook.FacebookServiceException;

import java.util.regex.Pattern;

import base.Checks;

import platform.AppContext;
import errors.RequestError;

import text.Strings;

import webdialog.CancelableDialog;
import webdialog.CompletionListener;
import webdialog.TextUtil;

public final class MultiTargetWebViewClient extends WebViewClient {
    // selects which screen this client serves
    public final int kind;
    /**
     * Typed as View.OnCreateContextMenuListener, so the constructor cast throws ClassCastException
     * for an object that does not implement it. Each case casts the field back to the type its
     * kind expects, and a wrong kind-to-host pairing fails at that cast.
     */
    public final View.OnCreateContextMenuListener target;

    public MultiTargetWebViewClient(int i, Object obj) {
        this.kind = i;
        this.target = (View.OnCreateContextMenuListener) obj;
    }

    /**
     * This constructor fixes kind 7, so a dialog built this way gets the redirect, error and
     * spinner handling.
     */
    public MultiTargetWebViewClient(CancelableDialog cancelableDialog) {
        this.kind = 7;
        this.target = cancelableDialog;
    }

    /**
     * This String-based callback handles only kinds 7 and 0. Returning true stops the WebView from
     * loading the URL itself; false lets it load.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        switch (this.kind) {
            case 7:
                Checks.checkNotNull("view", webView);
                Checks.checkNotNull("url", str);
                Checks.concat("Redirect URL: ", str);
                AppContext appContext = AppContext.INSTANCE;
                Uri uri = Uri.parse(str);
                String path = uri.getPath();
                boolean z = true;
                // True when the path is a dialog path, with or without a version prefix:
                // /dialog/oauth and /v2.0/dialog/oauth both match, /oauth does not. A null path
                // gives false.
                boolean matches = (path == null || !Pattern.matches("^/(v\\d+\\.\\d+/)??dialog/.*", uri.getPath())) ? false : true;
                CancelableDialog cancelableDialog = (CancelableDialog) this.target;
                // A URL under the dialog's redirect URL ends the dialog, and its parameters decide
                // between success, cancel and error.
                if (Strings.startsWith(str, cancelableDialog.redirectUrl)) {
                    Bundle bundle = cancelableDialog.parseUrl(str);
                    String error = bundle.getString("error");
                    if (error == null) {
                        error = bundle.getString("error_type");
                    }
                    // The message is the first of error_msg, error_message and error_description
                    // that is present.
                    String errorMessage = bundle.getString("error_msg");
                    if (errorMessage == null) {
                        errorMessage = bundle.getString("error_message");
                    }
                    if (errorMessage == null) {
                        errorMessage = bundle.getString("error_description");
                    }
                    // error_code becomes -1 when it is absent, empty or not a number, so abc and a
                    // missing code read the same.
                    String errorCode = bundle.getString("error_code");
                    int parseInt;
                    if (errorCode != null && !TextUtil.isNullOrEmpty(errorCode)) {
                        try {
                            parseInt = Integer.parseInt(errorCode);
                        } catch (NumberFormatException e) {
                            parseInt = -1;
                        }
                    } else {
                        parseInt = -1;
                    }
                    // Success needs no error name, no message and code -1. For example, a redirect
                    // carrying only other parameters lands here, and so does one whose only error
                    // field is error_code=abc.
                    if (TextUtil.isNullOrEmpty(error) && TextUtil.isNullOrEmpty(errorMessage) && parseInt == -1) {
                        CompletionListener listener = cancelableDialog.listener;
                        // listenerCalled makes the listener run at most once even if several
                        // redirects match. The dialog is dismissed only on that first call.
                        if (listener != null && !cancelableDialog.listenerCalled) {
                            cancelableDialog.listenerCalled = true;
                            listener.onComplete(bundle, null);
                            cancelableDialog.dismiss();
                        }
                    } else if (error != null && (Checks.areEqual(error, "access_denied") || Checks.areEqual(error, "OAuthAccessDeniedException"))) {
                        // An access-denied error name, under either spelling checked, cancels the
                        // dialog instead of reporting an error.
                        cancelableDialog.cancel();
                    } else if (parseInt == 4201) {
                        // Error code 4201 also cancels instead of reporting an error.
                        cancelableDialog.cancel();
                    } else {
                        // Every other failure is wrapped with its code, error name and message and
                        // sent through sendError.
                        cancelableDialog.sendError(new FacebookServiceException(new RequestError(parseInt, error, errorMessage), errorMessage));
                    }
                } else if (Strings.startsWith(str, "fbconnect://cancel")) {
                    // The cancel scheme URL cancels the dialog without reading any parameters.
                    cancelableDialog.cancel();
                } else if (matches || Strings.contains(str, "touch")) {
                    // Dialog pages and URLs containing touch stay in this WebView. Any other URL
                    // is handed to an external VIEW intent and kept out of the WebView.
                    z = false;
                } else {
                    try {
                        cancelableDialog.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
                    } catch (ActivityNotFoundException unused) {
                        // With no app to handle the URL, the WebView loads it instead.
                        z = false;
                    }
                }
                return z;
            // Kind 0 loads the URL explicitly in the same WebView.
            case 0:
                webView.loadUrl(str);
                return false;
            default:
                return super.shouldOverrideUrlLoading(webView, str);
        }
    }

    /**
     * This request-based callback handles kinds 1, 2, 5 and 6 by loading the URL in the same view.
     * Kind 4 hands the URL to NoticiaFragment.mostrarNoNavegador and returns true, so the WebView
     * does not load it.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        switch (this.kind) {
            case 1:
                webView.loadUrl(webResourceRequest.getUrl().toString());
                return false;
            case 2:
                webView.loadUrl(webResourceRequest.getUrl().toString());
                return false;
            case 4:
                ((NoticiaFragment) this.target).mostrarNoNavegador(webResourceRequest.getUrl().toString());
                return true;
            case 5:
                webView.loadUrl(webResourceRequest.getUrl().toString());
                return false;
            case 6:
                webView.loadUrl(webResourceRequest.getUrl().toString());
                return false;
            default:
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
        }
    }

    /**
     * Finishes what onPageStarted set up for the same kind: progress bars jump to 100 and hide,
     * and the kind 7 spinner is dismissed.
     */
    @Override
    public final void onPageFinished(WebView webView, String str) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                super.onPageFinished(webView, str);
                MBLExibirNotaActivity mblExibirNotaActivity = (MBLExibirNotaActivity) obj;
                mblExibirNotaActivity.progressBar.setProgress(100);
                mblExibirNotaActivity.progressBar.setVisibility(View.GONE);
                // The selected nota's script runs only when it is non-null and non-empty. Its
                // result is discarded because the callback is null.
                if (mblExibirNotaActivity.notaData.getSelectedNota().script != null && !mblExibirNotaActivity.notaData.getSelectedNota().script.isEmpty()) {
                    String str2 = mblExibirNotaActivity.notaData.getSelectedNota().script;
                    mblExibirNotaActivity.webView.evaluateJavascript(str2, null);
                    return;
                }
                return;
            case 2:
                super.onPageFinished(webView, str);
                ExibirSiteActivity exibirSiteActivity = (ExibirSiteActivity) obj;
                exibirSiteActivity.progressBar.setProgress(100);
                exibirSiteActivity.progressBar.setVisibility(View.GONE);
                // Back and forward buttons follow the history after each load. A button is enabled
                // at full opacity (alpha 255) when there is a page to go to; otherwise it is
                // passed to desabilitarBotao.
                if (exibirSiteActivity.webView.canGoBack()) {
                    exibirSiteActivity.backButton.setEnabled(true);
                    exibirSiteActivity.backButton.getBackground().setAlpha(255);
                } else {
                    exibirSiteActivity.desabilitarBotao(exibirSiteActivity.backButton);
                }
                if (exibirSiteActivity.webView.canGoForward()) {
                    exibirSiteActivity.nextButton.setEnabled(true);
                    exibirSiteActivity.nextButton.getBackground().setAlpha(255);
                } else {
                    exibirSiteActivity.desabilitarBotao(exibirSiteActivity.nextButton);
                }
                return;
            // Kind 3 only hides its progress view, before the default handling.
            case 3:
                ((FotoVitrineZoomActivity) obj).findViewById(R.id.foto_vitrine_zoom_progress).setVisibility(View.GONE);
                super.onPageFinished(webView, str);
                return;
            case 4:
                super.onPageFinished(webView, str);
                return;
            case 5:
                super.onPageFinished(webView, str);
                TermoDeUsoActivity termoDeUsoActivity = (TermoDeUsoActivity) obj;
                termoDeUsoActivity.progressBar.setProgress(100);
                termoDeUsoActivity.progressBar.setVisibility(View.GONE);
                return;
            case 6:
                super.onPageFinished(webView, str);
                TermoDeUsoRalratroPlazaActivity termoDeUsoRalratroPlazaActivity = (TermoDeUsoRalratroPlazaActivity) obj;
                termoDeUsoRalratroPlazaActivity.progressBar.setProgress(100);
                termoDeUsoRalratroPlazaActivity.progressBar.setVisibility(View.GONE);
                return;
            case 7:
                Checks.checkNotNull("view", webView);
                Checks.checkNotNull("url", str);
                super.onPageFinished(webView, str);
                CancelableDialog cancelableDialog = (CancelableDialog) obj;
                // spinnerSuppressed gates both the show in onPageStarted and this dismiss, so a
                // suppressed spinner is never touched.
                if (!cancelableDialog.spinnerSuppressed) {
                    Dialog dialog = cancelableDialog.spinner;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                View view = cancelableDialog.contentView;
                if (view != null) {
                    // Color 0 is fully transparent, so the content view stops covering the page.
                    // The page is then made visible along with the close button.
                    view.setBackgroundColor(0);
                }
                View view2 = cancelableDialog.webView;
                if (view2 != null) {
                    view2.setVisibility(View.VISIBLE);
                }
                ImageView imageView = cancelableDialog.closeButton;
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
                // pageFinished records that a page has completed in this dialog.
                cancelableDialog.pageFinished = true;
                return;
            default:
                super.onPageFinished(webView, str);
                return;
        }
    }

    /**
     * For kinds 0, 2, 5 and 6, resets the progress bar to 0 and shows it. For kind 7, shows the
     * spinner unless it is suppressed. Other kinds get only the default handling.
     */
    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                super.onPageStarted(webView, str, bitmap);
                MBLExibirNotaActivity mblExibirNotaActivity = (MBLExibirNotaActivity) obj;
                mblExibirNotaActivity.progressBar.setVisibility(View.VISIBLE);
                mblExibirNotaActivity.progressBar.setProgress(0);
                return;
            case 2:
                super.onPageStarted(webView, str, bitmap);
                ExibirSiteActivity exibirSiteActivity = (ExibirSiteActivity) obj;
                exibirSiteActivity.progressBar.setVisibility(View.VISIBLE);
                exibirSiteActivity.progressBar.setProgress(0);
                return;
            case 5:
                super.onPageStarted(webView, str, bitmap);
                TermoDeUsoActivity termoDeUsoActivity = (TermoDeUsoActivity) obj;
                termoDeUsoActivity.progressBar.setVisibility(View.VISIBLE);
                termoDeUsoActivity.progressBar.setProgress(0);
                return;
            case 6:
                super.onPageStarted(webView, str, bitmap);
                TermoDeUsoRalratroPlazaActivity termoDeUsoRalratroPlazaActivity = (TermoDeUsoRalratroPlazaActivity) obj;
                termoDeUsoRalratroPlazaActivity.progressBar.setVisibility(View.VISIBLE);
                termoDeUsoRalratroPlazaActivity.progressBar.setProgress(0);
                return;
            case 7:
                Checks.checkNotNull("view", webView);
                Checks.checkNotNull("url", str);
                Checks.concat("Webview loading URL: ", str);
                AppContext appContext = AppContext.INSTANCE;
                super.onPageStarted(webView, str, bitmap);
                CancelableDialog cancelableDialog = (CancelableDialog) obj;
                if (!cancelableDialog.spinnerSuppressed) {
                    Dialog dialog = cancelableDialog.spinner;
                    if (dialog != null) {
                        dialog.show();
                    }
                }
                return;
            default:
                super.onPageStarted(webView, str, bitmap);
                return;
        }
    }

    /**
     * Only kind 7 reacts to load errors. After the default handling, it passes the description,
     * error code and failing URL into the dialog's error path.
     */
    @Override
    public final void onReceivedError(WebView webView, int i, String str, String str2) {
        switch (this.kind) {
            case 7:
                Checks.checkNotNull("view", webView);
                Checks.checkNotNull("description", str);
                Checks.checkNotNull("failingUrl", str2);
                super.onReceivedError(webView, i, str, str2);
                ((CancelableDialog) this.target).sendError(new FacebookDialogException(str, i, str2));
                return;
            default:
                super.onReceivedError(webView, i, str, str2);
                return;
        }
    }

    /**
     * Certificate errors get the default handling, which cancels the load, except in the two cases
     * below.
     */
    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                // certificate errors are accepted only for a page whose host ends in .gov.br
                String sslHost = Uri.parse(sslError.getUrl()).getHost();
                if (sslHost != null && sslHost.endsWith(".gov.br")) {
                    sslErrorHandler.proceed();
                    return;
                } else {
                    super.onReceivedSslError(webView, sslErrorHandler, sslError);
                    return;
                }
            // Kind 7 cancels the load explicitly and reports a dialog error with code -11 and no
            // description or URL.
            case 7:
                Checks.checkNotNull("view", webView);
                Checks.checkNotNull("handler", sslErrorHandler);
                Checks.checkNotNull("error", sslError);
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                sslErrorHandler.cancel();
                ((CancelableDialog) obj).sendError(new FacebookDialogException(null, -11, null));
                return;
            default:
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                return;
        }
    }
}
