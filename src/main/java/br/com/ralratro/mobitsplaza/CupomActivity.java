/*
 * Shows one issued coupon by placing a CupomFragment built from the intent extras "cupomEmitido"
 * and "paraRestage". The activity is also the fragment's CupomListener, and the fragment casts it
 * back to reach cupom and the PaymentHandler held in cupomManager. Up navigation, back press and
 * returning child activities then choose what happens next: finish with result code 2, finish
 * plainly, or reopen the coupon list. The choice depends on whether the coupon's offer has a
 * parkingName and whether cupomManager.requiresLogin().
 */
package br.com.ralratro.mobitsplaza;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.mall.model.Coupon;
import app.parking.PaymentHandler;
import app.ui2.BaseActivity;
import app.ui2.CupomListener;
import analytics.Analytics;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public class CupomActivity extends BaseActivity implements CupomListener{

	public Coupon cupom;
	public boolean fidelidadeBeneficios;
	public boolean paraResgate;
	/**
	 * The PaymentHandler instance, which CupomFragment also reads through this activity to start
	 * parking payment.
	 */
	public PaymentHandler cupomManager;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cupom);

		cupomManager = PaymentHandler.getInstance(this);

		Intent intent = getIntent();

		if (intent != null) {
			fidelidadeBeneficios = intent.getBooleanExtra(
					"fidelidade_beneficios", false);

			cupom = intent.getParcelableExtra("cupomEmitido");
			paraResgate = intent.getBooleanExtra("paraRestage", false);
		}

		Analytics.trackScreen(this, getString(R.string.ga_cupom_emitido));

		CupomFragment cupomFragment = RalratroPlazaApplication.screenRegistry.resolve(CupomFragment.class);

		// These keys must match the ones CupomFragment.onCreate reads.
		Bundle bundle = new Bundle();
		bundle.putParcelable("cupomEmitido", cupom);
		bundle.putBoolean("paraRestage", paraResgate);

		cupomFragment.setArguments(bundle);

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		// The fragment is added only on first creation. After a recreation the FragmentManager
		// restores the existing fragment, so adding it again would stack a duplicate.
		if (savedInstanceState == null) {
			fragmentTransaction.add(R.id.meus_cupons_detalhes_frag, cupomFragment);
			fragmentTransaction.commit();
		}

	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
			case android.R.id.home:
				// getCallingActivity is non-null only when this screen was started for a result.
				// Going back to the coupon list with a parking coupon returns result 2.
				if(getCallingActivity() != null){
					if(getCallingActivity().getClassName().equals(
							RalratroPlazaApplication.screenRegistry.resolve(ListarMeusCuponsActivity.class).getClass().getName())) {
						if (cupom.offer.parkingName != null) {
							setResult(2);
							finish();
							return true;
						}
					}
				}
				// Otherwise, from the loyalty benefits flow, Up just closes. A coupon without
				// parkingName reopens the coupon list, reusing an existing instance, clearing
				// anything above it and passing the coupon as the "cupom" extra. A parking coupon
				// outside these cases falls through to the default handling.
				if (fidelidadeBeneficios) {
					finish();
					return true;
				} else {
					if (cupom.offer.parkingName == null){
						Intent mIntent = new Intent(getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(ListarMeusCuponsActivity.class).getClass());

						mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						mIntent.putExtra("cupom", cupom);
						startActivity(mIntent);
						finish();
						return true;
					}
				}
        }
        return super.onOptionsItemSelected(item);
    }

	public void copiarCodigo(View view) {
		ClipboardManager clipboard = (ClipboardManager)
				getSystemService(this.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("simple text", cupom.code);
		clipboard.setPrimaryClip(clip);

		// Up to API 32 a toast confirms the copy; newer Android versions show their own clipboard
		// confirmation.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
			Toast.makeText(this, R.string.aviso_codigo_copiado, Toast.LENGTH_SHORT).show();
		}

		Bundle bundle = new Bundle();
		bundle.putString("categoria", truncate(getString(R.string.ga_cupom)));
		bundle.putString("item", truncate(cupom.code));

		analytics.logEvent(bundle, "copiar_item");
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning from request code 2000 or 2 while cupomManager still requires login closes
		// this screen with result 2. The result code is not checked.
		if (requestCode == 2000 && cupomManager.requiresLogin()) {
			setResult(2);
			finish();
		}

		if (requestCode == 2 && cupomManager.requiresLogin()){
			setResult(2);
			finish();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onBackPressed() {
		// A parking coupon that still requires login reports result 2 before the default back
		// handling.
		if ((cupom.offer.parkingName != null) && (cupomManager.requiresLogin()))
			setResult(2);

		super.onBackPressed();
	}
}
