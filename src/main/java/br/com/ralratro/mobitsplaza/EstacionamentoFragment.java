/*
 * Shared base for parking ticket screens. It launches the barcode scanner under request 1001. When
 * the activity forwards that result, it stores the scanned text in codBarraString and passes it to
 * the subclass through pagarTicketLeitor.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import barcode.BarcodeResult;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public abstract class EstacionamentoFragment extends RalratroPlazaFragment {
	protected String codBarraString;
	public void escanearCodigoBarras(int codigoTipoBarras) {
		Bundle bundle = new Bundle();
		bundle.putString("categoria", truncarFirebase(getString(R.string.ga_estacionamento)));
		bundle.putString("item_tipo", truncarFirebase(getString(R.string.ga_ticket)));
		getmFirebaseAnalytics().logEvent("escanear_item", bundle);

		Intent it = new Intent(getActivity(), BarcodeActivity.class);
		it.putExtra("AutoFocus", true);
		it.putExtra("UseFlash", false);
		it.putExtra("BarcodeFormat", codigoTipoBarras);
		it.putExtra("BarcodeMessage", getString(R.string.ep_aponte_camera_barcode));
		requireActivity().startActivityForResult(it, 1001);
	}

	public void limparCampos() {
		codBarraString = "";
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The scanned value is read only from a RESULT_CANCELED result that carries data. This
		// method takes no action on any other result code for 1001.
		if (requestCode == 1001) {
			if (resultCode == Activity.RESULT_CANCELED) {
				if (data != null) {
					BarcodeResult result = data.getParcelableExtra("Barcode");
					codBarraString = result.contents;
					pagarTicketLeitor();
				}
			}
		}
	}

	public abstract void pagarTicketLeitor();
}
