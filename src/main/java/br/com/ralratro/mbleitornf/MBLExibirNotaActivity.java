/*
 * Shows the selected nota's page in a WebView so the user can confirm it, and reports a
 * confirmation back to the caller. onCreate reads the NotaMetadata the barcode screen put under
 * "metadados_nota", configures the WebView and loads the selected nota's URL, with a toolbar title
 * chosen by alternativeNumber. NotaConfirmTask outcomes arrive through the TaskListener methods:
 * success reports the code to the offline session manager, sets RESULT_OK and finishes, while
 * failure shows an alert and keeps the screen open. The metadata is saved and restored across
 * recreation, and the refresh menu item reloads the page.
 */
package br.com.ralratro.mbleitornf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.MultiRoleListener;

import alert.ErrorDialogBuilder;

import app.ui.BaseActivity;
import app.ui.MultiTargetWebViewClient;
import app.ui.NotaDialogClickListener;
import app.ui.ProgressChromeClient;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import reader.CouponLoadCallback;

import model.NotaMetadata;

import overlay.LoadingOverlay;

import alternatives.AlternativeDialog;

import tasks.BarcodeResult;
import tasks.NotaConfirmTask;
import tasks.TaskListener;

public class MBLExibirNotaActivity extends BaseActivity implements TaskListener {
    public static final int DEFAULT_FLAG = 0;
    public String currentUrl;
    public WebView webView;
    public ProgressBar progressBar;
    /**
     * Comes from the launching intent and may later be replaced from saved state.
     */
    public NotaMetadata notaData;
    /**
     * Dismissed on every task outcome and on destroy, but only while it is showing.
     */
    public LoadingOverlay progressDialog;
    /**
     * Cancelled with its listener detached in onDestroy.
     */
    public NotaConfirmTask loadTask;
    /** Page HTML read by the confirm button, sent with the receipt. */
    public String html;
    public AlternativeDialog alternativeDialog;

    @Override
    public final void onTaskSuccess(BarcodeResult barcodeResult) {
        LoadingOverlay loadingOverlay = this.progressDialog;
        if (loadingOverlay != null && ((AlertDialog) loadingOverlay.dialog).isShowing()) {
            ((AlertDialog) this.progressDialog.dialog).dismiss();
        }
        if (barcodeResult instanceof NotaConfirmTask) {
            MultiRoleListener readerCallback = (MultiRoleListener) CouponLoadCallback.getInstance(this).callback;
            if (readerCallback != null) {
                readerCallback.onCodeRead(this.notaData.code);
            }
            // -1 is RESULT_OK, which the barcode screen's result launcher receives.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public final void onTaskError(BarcodeResult barcodeResult) {
        LoadingOverlay loadingOverlay = this.progressDialog;
        if (loadingOverlay != null && ((AlertDialog) loadingOverlay.dialog).isShowing()) {
            ((AlertDialog) this.progressDialog.dialog).dismiss();
        }
        if (barcodeResult instanceof NotaConfirmTask) {
            // The generic connection error is the default; only errorCode -400 with a non-empty
            // message shows the server's text. For example, -400 with a null message is treated as
            // "" and keeps the generic text.
            String str = getString(R.string.mbl_erro_conexao_inesperado);
            if (barcodeResult.error.errorCode == -400) {
                String str2 = barcodeResult.error.errorMessage;
                if (str2 == null) {
                    str2 = "";
                }
                if (!str2.equalsIgnoreCase("")) {
                    String str3 = barcodeResult.error.errorMessage;
                    if (str3 == null) {
                        str3 = "";
                    }
                    str = str3;
                }
            }
            // Unlike success, a failure does not finish the activity, so the user stays on the
            // page.
            ErrorDialogBuilder alertBuilder = new ErrorDialogBuilder(this);
            alertBuilder.setTitle(R.string.mbl_titulo_atencao);
            alertBuilder.setMessage(str);
            alertBuilder.disableCancel();
            alertBuilder.setButtonListener(null);
            alertBuilder.show();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.mbl_webview_nota);
        setupToolbar(null);
        this.webView = (WebView) findViewById(R.id.webview_nota);
        this.progressBar = (ProgressBar) findViewById(R.id.webview_progress_bar);
        // A maximum of 100 matches the 0–100 progress scale WebChromeClient reports.
        this.progressBar.setMax(100);
        ((Button) findViewById(R.id.botao_confirmar_nota)).setOnClickListener(new NotaDialogClickListener(this, 0));
        ((Button) findViewById(R.id.botao_mudar_envio)).setOnClickListener(new NotaDialogClickListener(this, 1));
        if (getIntent() != null) {
            this.notaData = (NotaMetadata) getIntent().getParcelableExtra("metadados_nota");
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.getSettings().setSupportZoom(true);
            this.webView.getSettings().setBuiltInZoomControls(true);
            this.webView.getSettings().setDisplayZoomControls(false);
            // Overview mode together with a wide viewport makes the page start zoomed out to fit
            // the screen width.
            this.webView.getSettings().setLoadWithOverviewMode(true);
            this.webView.getSettings().setUseWideViewPort(true);
            this.webView.getSettings().setDomStorageEnabled(true);
            this.webView.setWebViewClient(new MultiTargetWebViewClient(0, this));
            this.webView.setWebChromeClient(new ProgressChromeClient(this, 0));
            // The title is set and the selected nota's URL loaded once the WebView is configured.
            loadNota(this.notaData.getSelectedNota().url);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mbl_menu_bt_atualizar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        NotaConfirmTask task = this.loadTask;
        if (task != null) {
            if (task.listener != null) {
                // Detached before cancelling so a late result cannot reach the destroyed activity.
                task.listener = null;
            }
            task.cancel(true);
            this.loadTask = null;
        }
        LoadingOverlay loadingOverlay = this.progressDialog;
        if (loadingOverlay != null && ((AlertDialog) loadingOverlay.dialog).isShowing()) {
            ((AlertDialog) this.progressDialog.dialog).dismiss();
        }
        AlternativeDialog currentDialog = this.alternativeDialog;
        if (currentDialog != null && currentDialog.dialog.isShowing()) {
            currentDialog.dialog.dismiss();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_bt_atualizar) {
            // Refresh reloads the selected URL directly and leaves the toolbar title as it is.
            this.webView.loadUrl(this.notaData.getSelectedNota().url);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPause() {
        // Pauses the WebView's own processing, such as animations, while the activity is in the
        // background; onResume undoes this.
        this.webView.onPause();
        super.onPause();
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Replaced only when the key is present, so a missing entry keeps the value from the
        // intent.
        if (bundle.getParcelable("metadados_nota") != null) {
            this.notaData = (NotaMetadata) bundle.getParcelable("metadados_nota");
        }
    }

    @Override
    public final void onResume() {
        this.webView.onResume();
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saved so the metadata survives recreation, such as on rotation.
        bundle.putParcelable("metadados_nota", this.notaData);
    }

    public final void loadNota(String str) {
        // alternativeNumber 0 shows the confirmation title; any other value shows the alternatives
        // title formatted with that number, for example 2 becomes "2" in the string.
        if (this.notaData.alternativeNumber == 0) {
            setupToolbar(getString(R.string.mbl_titulo_confirmacao));
        } else {
            setupToolbar(getString(R.string.mbl_titulo_alternativas, String.valueOf(this.notaData.alternativeNumber)));
        }
        this.webView.loadUrl(str);
    }
}
