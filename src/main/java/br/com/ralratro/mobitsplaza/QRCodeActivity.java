/*
 * Scans a code with the barcode screen and shows its contents either as one action button (SMS,
 * site, phone or e-mail) or as plain text. onCreate binds the views and leaves only the default
 * text and a fixed image visible. capturar logs an analytics event and starts BarcodeActivity with
 * request code 1001. onActivityResult handles that code, logs the scanned contents and picks a
 * result view from the barcode format and the content prefix. telValue and emailValue hold the
 * parsed phone and address on the activity after their branch ends.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.snackbar.Snackbar;

import barcode.BarcodeResult;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import snackbar.SnackbarHelper;

import analytics.Analytics;

import app.ui2.BaseActivity;
import app.ui2.QRCodeClickListener;
import app.ui2.QRCodeContactClickListener;

public class QRCodeActivity extends BaseActivity {

	public LinearLayout resultLayout;
	public TextView defaultResult;
	public Button siteButton;
	public Button smsButton;
	public Button emailButton;
	public Button telButton;
	public ImageView qrImage;

	/**
	 * Phone from the last format-4 scan. Any "scheme:" prefix is cut off, and it is set before
	 * QRCodeContactClickListener is attached to telButton.
	 */
	public String telValue;

	/**
	 * Address from the last format-2 scan, cut at colons the same way as telValue.
	 */
	public String emailValue;

	/**
	 * Builds an ACTION_SEND text intent that uses the address both as the single recipient and as
	 * the chooser title. An exception thrown while starting it becomes a long snackbar, so it does
	 * not reach the caller.
	 */
	public final void sendEmail(final String value) {
		try {
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(Intent.EXTRA_EMAIL, new String[] { value });
			startActivity(Intent.createChooser(i, value));
		} catch (Exception e) {
			SnackbarHelper.make(findViewById(R.id.qrcode_layout), R.string.erro_ao_enviar_email, Snackbar.LENGTH_LONG).show();
		}
	}

	/**
	 * Hides every result view, including the default text and the fixed image. Each branch of
	 * onActivityResult calls this first and then shows only its own views, so a new scan never
	 * leaves a button from an earlier scan visible.
	 */
	public final void hideResults() {
		resultLayout.setVisibility(View.GONE);
		siteButton.setVisibility(View.GONE);
		smsButton.setVisibility(View.GONE);
		telButton.setVisibility(View.GONE);
		emailButton.setVisibility(View.GONE);
		defaultResult.setVisibility(View.GONE);
		qrImage.setVisibility(View.GONE);
	}

	public void capturar(View view) {

		
		// Log capturar qrcode
		Bundle event = new Bundle();
		event.putString("categoria", truncate(getString(R.string.ga_qr_code)));
		analytics.logEvent(event, "capturar_qrcode");	
		
		// The request code 1001 must match the check in onActivityResult, or the scan result is
		// dropped.
		Intent i = new Intent(QRCodeActivity.this, BarcodeActivity.class);
		i.putExtra("AutoFocus", true);
		i.putExtra("UseFlash", false);
		i.putExtra("BarcodeFormat", 256);
		startActivityForResult(i, 1001);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == 1001 && resultCode == Activity.RESULT_CANCELED && intent != null) {
			// A missing "Barcode" extra ends handling here with no view change.
			BarcodeResult barcode = intent.getParcelableExtra("Barcode");
			if (barcode != null) {
				
				// Log capturar qrcode - OK
				Bundle event = new Bundle();
				event.putString("categoria", truncate(getString(R.string.ga_qr_code)));
				event.putString("sucesso", truncate(getString(R.string.ga_sucesso_sim)));
				event.putString("url", truncate(barcode.contents));
				analytics.logEvent(event, "capturar_qrcode_concluido");		
				
				((ImageView) findViewById(R.id.qrcode_result_img)).setImageResource(2131231533);

				String contents = barcode.contents;
				String[] partesUrl = contents.split("://");
				String numeroACobrar = null;
				String packageName = getPackageName();

				// For "sms:" or "smsto:" content the number is the second colon-separated piece,
				// e.g. "smsto:12345:hello" gives "12345". Content with nothing after the colon
				// leaves it null.
				if (contents.startsWith("sms:") || contents.startsWith("smsto:")) {
					String[] parts = contents.split(":");
					if (parts.length > 1) {
						numeroACobrar = parts[1];
					}
				}

				// the result view shown depends on the format code of the scanned barcode
				if (barcode.format == 7 && numeroACobrar != null) {
					hideResults();
					resultLayout.setVisibility(View.VISIBLE);
					smsButton.setVisibility(View.VISIBLE);
					smsButton.setText(numeroACobrar);
					smsButton.setOnClickListener(new QRCodeClickListener(this, barcode, 0));
				} else if (barcode.format == 7 && packageName.equals(partesUrl[0])) {
					hideResults();
					resultLayout.setVisibility(View.VISIBLE);
					siteButton.setVisibility(View.VISIBLE);
					siteButton.setText(contents);
					siteButton.setOnClickListener(new QRCodeClickListener(this, barcode, 2));
				} else if (barcode.format == 4) {
					hideResults();
					resultLayout.setVisibility(View.VISIBLE);
					telButton.setVisibility(View.VISIBLE);

					telValue = contents;

					// Only the piece between the first and second colon is kept, so "tel:5551234"
					// gives "5551234". Contents with no colon stay whole.
					String[] t = telValue.split(":");

					if (t.length > 1) {
						telValue = t[1];
					}

					telButton.setText(telValue);
					telButton.setOnClickListener(new QRCodeContactClickListener(this, 0));
				} else if (barcode.format == 2) {
					hideResults();
					resultLayout.setVisibility(View.VISIBLE);
					emailButton.setVisibility(View.VISIBLE);

					emailValue = contents;

					String[] e = emailValue.split(":");

					if (e.length > 1) {
						emailValue = e[1];
					}

					emailButton.setText(emailValue);
					emailButton.setOnClickListener(new QRCodeContactClickListener(this, 1));
				} else if (barcode.format == 6) {
					hideResults();
					resultLayout.setVisibility(View.VISIBLE);
					smsButton.setVisibility(View.VISIBLE);
					smsButton.setText(contents);
					smsButton.setOnClickListener(new QRCodeClickListener(this, barcode, 1));
				} else if (barcode.format == 8) {
					hideResults();
					resultLayout.setVisibility(View.VISIBLE);
					siteButton.setVisibility(View.VISIBLE);
					siteButton.setText(contents);
					siteButton.setOnClickListener(new QRCodeClickListener(this, barcode, 3));
				} else {
					hideResults();
					defaultResult.setVisibility(View.VISIBLE);
					defaultResult.setText(contents);
				}
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcode);
		resultLayout = (LinearLayout) findViewById(R.id.qrcode_result);
		defaultResult = (TextView) findViewById(R.id.qrcode_default_result);
		siteButton = (Button) findViewById(R.id.qrcode_result_site);
		smsButton = (Button) findViewById(R.id.qrcode_result_sms);
		emailButton = (Button) findViewById(R.id.qrcode_result_email);
		telButton = (Button) findViewById(R.id.qrcode_result_tel);
		qrImage = (ImageView) findViewById(R.id.qrcode_img_qrcode_fixa);

		// This is the state before any scan. Only the default text and the fixed image show until
		// a result arrives.
		hideResults();
		defaultResult.setVisibility(View.VISIBLE);
		qrImage.setVisibility(View.VISIBLE);

	}

	@Override
	public final void onResume() {
		super.onResume();

		Analytics.trackScreen(this, getString(R.string.ga_qr_code));	
		
	}
}
