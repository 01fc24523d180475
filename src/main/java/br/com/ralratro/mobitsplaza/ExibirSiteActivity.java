package br.com.ralratro.mobitsplaza;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.drawer.LinkSpan;

import dialog.AlertDialogBuilder;

import app.ui2.BaseActivity;
import app.ui2.MultiActionDialogListener;

import app.ui.MultiTargetWebViewClient;
import app.ui.ProgressChromeClient;

public class ExibirSiteActivity extends BaseActivity {

    public boolean fromPush = false;

    /**
     * Holds the address after normalization, so it may differ from the extra it came from.
     */
    public String url;

    public WebView webView;
    public ProgressBar progressBar;

    public ImageView backButton;
    public ImageView nextButton;

    public void atualizarPagina(View view) {
        webView.reload();
    }

    /**
     * Disabling also dims the button by setting its background alpha to 125 out of 255, so the
     * button must have a non-null background.
     */
    public final void desabilitarBotao(ImageView button) {
        button.setEnabled(false);
        button.getBackground().setAlpha(125);
    }

    public void proximaPagina(View view) {
        webView.goForward();
    }

    public void voltarPagina(View view) {
        webView.goBack();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            progressEnabled = true;
            setContentView(R.layout.webview_simples);

            webView = findViewById(R.id.webview_exibicao);


            progressBar = findViewById(R.id.webview_progress_nota);
            // The bar's range of 0 to 100 matches the progress scale that WebView reports.
            progressBar.setMax(100);

            backButton = (ImageView) findViewById(R.id.webview_bt_voltar);
            nextButton = (ImageView) findViewById(R.id.webview_bt_proximo);

            desabilitarBotao(backButton);
            desabilitarBotao(nextButton);

            Intent intent = getIntent();
            String textoNotificacao = "";

            if (intent != null) {
                url = intent.getStringExtra("url");
                // A missing "url" extra leaves url null, and then no page is loaded.
                try {
                    // arquivos PDF são abertos pelo visualizador do Google Docs
                    if (url != null && !url.toLowerCase().startsWith("http://docs.google.com/gview?embedded=true&url=")) {
                        // The extension is whatever follows the last dot of the lowercased URL, so
                        // ".../guia.PDF" gives "pdf" and is wrapped, while "x.pdf?v=1" gives
                        // "pdf?v=1" and is not; a dot at position 0 is ignored.
                        String extension = "";
                        String lower = url.toLowerCase();
                        int index = lower.lastIndexOf('.');
                        if (index > 0) {
                            extension = lower.substring(index + 1);
                        }

                        // The original URL is percent-encoded so it survives intact as the
                        // viewer's url parameter.
                        if (extension.equals("pdf"))
                            url = "http://docs.google.com/gview?embedded=true&url=" + Uri.encode(url);
                    }

                    if (url != null && url.toLowerCase().startsWith("www")) {
                        url = "http://" + url;
                    }
                } catch (android.view.InflateException e) {
                    // Only an InflateException whose message mentions XML shows the error alert,
                    // and the alert's dismissal goes to MultiActionDialogListener with code 3.
                    if (e.getMessage() != null && e.getMessage().contains("XML")) {
                        AlertDialogBuilder alert = new AlertDialogBuilder(ExibirSiteActivity.this);
                        alert.setTitle(R.string.erro);
                        alert.setMessage(getString(R.string.erro_webview));
                        alert.setOnDismissListener(new MultiActionDialogListener(3, ExibirSiteActivity.this));
                        alert.show();
                    }
                }

                fromPush = intent.getBooleanExtra("veioDePush", false);
                textoNotificacao = intent.getStringExtra("textoNotificacao");
                String titulo = intent.getStringExtra("titulo");

                // The title is styled only when there is both a "titulo" extra and a non-empty
                // fonte_titulo_actionbar resource; otherwise the action bar keeps its default
                // title.
                if (titulo != null && !TextUtils.isEmpty(getString(R.string.fonte_titulo_actionbar))) {
                    String label = getResources().getBoolean(R.bool.capitalize_title_actionbar) ? titulo.toUpperCase() : titulo;
                    SpannableString s = new SpannableString(label);
                    // LinkSpan receives the font resource value and covers the whole label.
                    s.setSpan(new LinkSpan(ExibirSiteActivity.this, getString(R.string.fonte_titulo_actionbar)), 0, s.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    getSupportActionBar().setTitle(s);
                }

                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setSupportZoom(true);
                settings.setBuiltInZoomControls(true);
                settings.setDisplayZoomControls(false);
                // Overview mode with a wide viewport loads pages zoomed out to fit the screen
                // width, and zoom gestures work while the on-screen zoom controls stay hidden.
                settings.setLoadWithOverviewMode(true);
                settings.setUseWideViewPort(true);
                settings.setDomStorageEnabled(true);


                webView.setWebViewClient(new MultiTargetWebViewClient(2, ExibirSiteActivity.this));
                webView.setWebChromeClient(new ProgressChromeClient(ExibirSiteActivity.this, 1));

                if (url != null) {
                    webView.loadUrl(url);
                }
            }

            // fromPush is read only when an Intent exists, so without one it stays false and
            // nothing is logged.
            if (fromPush) {
                Bundle bundle = new Bundle();
                bundle.putString("categoria", truncate(getString(R.string.ga_notificacao)));
                bundle.putString("mensagem", truncate(textoNotificacao));
                analytics.logEvent(bundle, "abrir_notificacao");
            }

        } catch (InflateException e) {
            // Only XML-related inflation errors get a toast, but every InflateException that
            // reaches this point finishes the activity.
            if (e.getMessage() != null && e.getMessage().contains("XML")) {
                Toast.makeText(this, R.string.erro_inesperado, Toast.LENGTH_SHORT).show();
            }
            finish();
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }


    @Override
    public final void onPause() {
        // The WebView is paused before the activity and resumed after it, mirroring the order of
        // the activity lifecycle.
        webView.onPause();
        super.onPause();
    }


    @Override
    public final void onResume() {
        super.onResume();
        webView.onResume();
    }
}
