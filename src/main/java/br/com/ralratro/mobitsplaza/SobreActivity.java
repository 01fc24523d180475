/*
 * Shows the app's about screen. onCreate fills the version label from the installed package info
 * and onResume reports the screen view. Three click handlers bound from the layout each act on a
 * tap: two log an analytics event and then either show the site address as a toast or open the
 * store rating page for this package, and one opens the contact screen.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.ui2.BaseActivity;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import analytics.Analytics;

public class SobreActivity extends BaseActivity {
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sobre);
		
		// Stays empty if the package lookup fails, so the label then reads just "v".
		String versao = "";
		
		try {
			versao = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		((TextView)this.findViewById(R.id.sobre_versao)).setText("v" + versao);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Runs on every resume, so returning from the contact or store screens counts another
		// view.
		Analytics.trackScreen(this, getApplication().getString(R.string.ga_sobre));
	}
	
	public void irParaSite(View v){
		Bundle eventBundle;
		
		eventBundle = new Bundle();
		eventBundle.putString("categoria", truncate(getString(R.string.ga_sobre)));
		eventBundle.putString("mini_browser", truncate(getString(R.string.ga_sucesso_nao)));
		
		analytics.logEvent(eventBundle, "abrir_navegador");
		
		this.showToast(this.getString(R.string.url_site_ralratro_plaza));
	}
	
	public void enviarEmail(View v){
		Intent enviarEmail;
		
		enviarEmail = new Intent(this.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(ContatoActivity.class).getClass());
		
		this.startActivity(enviarEmail);
	}
	
	public void irParaPaginaDeAvaliacao(View v)
	{
		Intent intent;
		Bundle eventBundle;
		
		eventBundle = new Bundle();
		eventBundle.putString("categoria", truncate(getString(R.string.ga_sobre)));
		eventBundle.putString("aplicativo", truncate(getString(R.string.ga_loja_de_apps)));
		
		analytics.logEvent(eventBundle, "abrir_aplicativo");
		
		// The rating link is the fixed store prefix followed by this app's package name, so each
		// build points to its own listing.
		intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_fixa_avaliacao_google_play) + getPackageName()));
		// Opens the store page as its own document in the recents list rather than inside this
		// task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		this.startActivity(intent);
	}
}
