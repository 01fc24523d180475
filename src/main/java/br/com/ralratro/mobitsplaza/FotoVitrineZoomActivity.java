/*
 * Shows one photo in a zoomable WebView. onCreate reads the photo path and an internet flag from
 * the intent, loads the foto_vitrine.html asset and replaces $srcImg with the full image location.
 * It then loads the resulting HTML with zoom enabled and zoom buttons hidden. If an
 * InflateException with "XML" in its message occurs during setup, a non-cancelable error dialog is
 * shown, and its dismissal goes to a MultiActionDialogListener.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.InflateException;
import android.webkit.WebView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.ui.MultiTargetWebViewClient;

import app.ui2.BaseActivity;

import app.ui2.MultiActionDialogListener;

import dialog.AlertDialogBuilder;

import java.io.InputStream;

public class FotoVitrineZoomActivity extends BaseActivity {
	public WebView webView;
	
	@Override
	public final void onCreate( Bundle savedInstanceState ) {
		try {
			super.onCreate( savedInstanceState );
			setContentView( R.layout.foto_simples_com_zoom );
			
			Intent intent = getIntent();
			
			// With no intent the activity stays open on the bare layout; a missing urlFoto instead
			// finishes it.
			if	(intent == null) {
				return;
			}
			
			String url = intent.getStringExtra( "urlFoto" );
			// Defaults to true, so a caller that omits the flag gets a path resolved against the
			// base URL.
			boolean urlDaInternet = intent.getBooleanExtra( "eh da internet", true );
			
			if ( url == null ) {
				finish();
				return;
			}	
			
			String htmlString = "";
			try {
				InputStream is = getAssets().open( "foto_vitrine.html" );
				// The buffer is sized by available() and filled by a single read; the bytes are
				// decoded with the default charset.
				int size = is.available();
				byte[] buffer = new byte[ size ];
				is.read( buffer );
				is.close();				
				String conteudo = new String( buffer );
			
				// Example: url "fotos/a.jpg" with the flag set becomes getBaseUrl() followed by
				// "fotos/a.jpg"; with it cleared the path is placed under the app's asset prefix.
				if ( urlDaInternet ) {
					htmlString = conteudo.replace( "$srcImg", RalratroPlazaApplication.getBaseUrl() + url );
				} else {
					htmlString = conteudo.replace( "$srcImg", 
							"file:///android_asset/" + url );
				}

			} catch ( Exception e ) {
				// On any read failure htmlString stays empty, so the WebView loads a blank page.
				Log.e( FilmeActivity.class.getName(), getResources().getString( R.string.erro_asset_html_foto_zoom ) );
				e.printStackTrace();
			}			
			
			webView = (WebView) findViewById( R.id.webview_simples_zoom );
			webView.getSettings().setJavaScriptEnabled( true );
			webView.getSettings().setDefaultTextEncodingName( "utf-8" );
			// Uses an empty base URL, and the HTML is decoded with the utf-8 encoding set just
			// above.
			webView.loadDataWithBaseURL(
					"", htmlString, "text/html", webView.getSettings().getDefaultTextEncodingName(), null);
			// Color 0 makes the WebView background fully transparent.
			webView.setBackgroundColor( 0 );
			webView.getSettings().setSupportZoom( true );
			webView.getSettings().setBuiltInZoomControls( true );
			webView.getSettings().setDisplayZoomControls( false );
			webView.setVerticalScrollBarEnabled( false );
			webView.setHorizontalScrollBarEnabled( false );
			webView.getSettings().setLoadWithOverviewMode( true );
			webView.getSettings().setUseWideViewPort( true );			
			webView.setWebViewClient( new MultiTargetWebViewClient(3, this) );

		} catch ( InflateException e ) {
			// Only inflation errors whose message mentions XML get the dialog; any other
			// InflateException is swallowed.
			if ( e.getMessage() != null && e.getMessage().contains( "XML" ) ) {
				AlertDialogBuilder dialog = new AlertDialogBuilder( this );
				dialog.setTitle( R.string.erro );
				dialog.setCancelable( false );
				dialog.setMessage(getString( R.string.erro_webview ) );
				dialog.setOnDismissListener(new MultiActionDialogListener(6, this));
				dialog.show();
			}
		}
	}
	
	@Override
	public final void onDestroy() {
		super.onDestroy();		
	}
}
