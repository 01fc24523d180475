/*
 * Plays a YouTube video in a WebView. It reads "videoId" from the launching intent, loads the
 * trailer.html asset, replaces its "$videoId" placeholder and loads the result with JavaScript
 * enabled. If the extra is missing, the asset cannot be read or there is no connection, a
 * non-cancelable alert with an OK button built on ActionDialogListener is shown instead.
 */
package br.com.ralratro.mobitsplaza;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.io.InputStream;

import app.ui2.ActionDialogListener;
import app.ui2.BaseActivity;

public class YoutubeVideoPlayer extends BaseActivity {
	
	public static final int DEFAULT_VALUE = 0x00;
	
	public WebView webView;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_trailer);
		this.webView = findViewById(R.id.webview_trailer_youtube);
		this.webView.getSettings().setJavaScriptEnabled(true);
		// Overview mode with a wide viewport makes the page fit the screen width.
		this.webView.getSettings().setLoadWithOverviewMode(true);
		this.webView.getSettings().setUseWideViewPort(true);
		this.webView.setBackgroundColor(android.graphics.Color.BLACK);
		Intent intent = this.getIntent();
		if(intent != null && intent.getStringExtra("videoId")!=null) {
			String videoId = intent.getStringExtra("videoId");
			String html = null;
			InputStream inputStream = null;
			try {
				inputStream = this.getAssets().open("trailer.html");
				int size = inputStream.available();
				byte[] buffer = new byte[size];
				inputStream.read(buffer);
				inputStream.close();
				// Decoded with the platform's default charset.
				String content = new String(buffer);
				// String.replace swaps every literal "$videoId" occurrence; the text is not
				// treated as a regex.
				content = content.replace("$videoId", videoId);
				html = content;
			} catch (Exception e) {
				// On any failure html stays null, which leads to the alert below.
				e.printStackTrace();
			}
			if(html != null && RalratroPlazaApplication.hasInternetConnection()) {
				this.webView.loadDataWithBaseURL("https://www.youtube.com", html, "text/html", "UTF-8", null);
				// Returning here skips the error alert, which is reached only when loading did not
				// happen.
				return;
			}
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
		builder.setTitle(this.getString(R.string.aviso));
		builder.setMessage(this.getString(R.string.erro_youtube_player));
		builder.setCancelable(false);
		builder.setPositiveButton("OK", new ActionDialogListener(10, this));
		builder.create().show();
	}
	
}
