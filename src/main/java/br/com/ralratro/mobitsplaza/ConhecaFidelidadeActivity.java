/*
 * Hosts one loyalty fragment in conheca_fidelidade_frameLayout, chosen by two boolean resources
 * read from the application context. It tracks the screen on resume, and it closes with RESULT_OK
 * when a child screen started with request code 101 returns OK.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import analytics.Analytics;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.ui2.BaseActivity;

public class ConhecaFidelidadeActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.conheca_fidelidade);

        Resources resources = RalratroPlazaApplication.appContext.getResources();
        boolean isCuponsBeneficiosModalidadesFidelidadeActive = resources.getBoolean(R.bool.cupons_modalidade_fidelidade_habilitado);
        boolean isBeneficiosFidelidadeActive = resources.getBoolean(R.bool.beneficios_fidelidade_habilitado);

        // The coupon-modality flag wins when both flags are true; when both are false the frame
        // stays empty.
        if (isCuponsBeneficiosModalidadesFidelidadeActive) {
            ConhecaCuponsDeModalidadeFidelidadeFragment activeFragment = new ConhecaCuponsDeModalidadeFidelidadeFragment();
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.conheca_fidelidade_frameLayout, activeFragment);
            transaction.commit();
        } else if (isBeneficiosFidelidadeActive) {
            BeneficiosFidelidadeFragment activeFragment = new BeneficiosFidelidadeFragment();
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.conheca_fidelidade_frameLayout, activeFragment);
            transaction.commit();
        }

    }

    @Override
    public final void onResume() {
        super.onResume();

        Analytics.trackScreen(this, getApplication().getString(R.string.ga_conheca_fidelidade));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 101 with RESULT_OK is passed up, so the caller also sees success and this
        // screen closes.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                this.finish();
            }
        }
    }


}
