/*
 * Chrome client that copies WebView load progress, 0 to 100, onto the host activity's progress
 * bar. Its kind numbering differs from MultiTargetWebViewClient: 0 is MBLExibirNotaActivity, 1
 * ExibirSiteActivity, 2 TermoDeUsoActivity, and any other value is cast to
 * TermoDeUsoRalratroPlazaActivity. A mismatched host therefore throws ClassCastException.
 */
package app.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import br.com.ralratro.mbleitornf.MBLExibirNotaActivity;
import br.com.ralratro.mobitsplaza.ExibirSiteActivity;
import br.com.ralratro.mobitsplaza.TermoDeUsoActivity;
import br.com.ralratro.mobitsplaza.TermoDeUsoRalratroPlazaActivity;

import androidx.appcompat.app.AppCompatActivity;

public final class ProgressChromeClient extends WebChromeClient {
    public final int kind;
    public final AppCompatActivity host;

    public ProgressChromeClient(AppCompatActivity host, int i) {
        this.kind = i;
        this.host = host;
    }

    @Override
    public final void onProgressChanged(WebView webView, int i) {
        switch (this.kind) {
            case 0:
                super.onProgressChanged(webView, i);
                ((MBLExibirNotaActivity) this.host).progressBar.setProgress(i);
                return;
            case 1:
                super.onProgressChanged(webView, i);
                ((ExibirSiteActivity) this.host).progressBar.setProgress(i);
                return;
            case 2:
                super.onProgressChanged(webView, i);
                ((TermoDeUsoActivity) this.host).progressBar.setProgress(i);
                return;
            default:
                super.onProgressChanged(webView, i);
                ((TermoDeUsoRalratroPlazaActivity) this.host).progressBar.setProgress(i);
                return;
        }
    }

    /**
     * Titles reported by the page are ignored.
     */
    @Override
    public final void onReceivedTitle(WebView webView, String str) {
    }
}
