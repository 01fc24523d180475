/*
 * Shows the loyalty program screen. On creation it reads the stored customer JSON and opens the
 * rules-acceptance screen when acceptance is missing. It then builds one tab and one fragment per
 * enabled section, with Meus Dados always first. Tabs go into the TabLayout and fragments into the
 * list given to ListPagerAdapter in the same order, so tab index and page index match, and pages
 * change only through ProgramaTabSelectedListener. The TIPO_FIDELIDADE activity meta-data chooses
 * between two receipt flows; the one matching R.integer.fidelidade_crmall uses
 * IntegradorCadastroAntecipado, which also receives the activity results this class does not
 * handle itself.
 */
package br.com.ralratro.mobitsplaza;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.ui2.BaseActivity;
import app.ui2.ListPagerAdapter;
import app.ui2.MeusDadosListener;
import app.ui2.OnCouponSelectedListener;
import app.ui2.ProgramaTabSelectedListener;

import br.com.ralratro.mobitsplaza.antecipado.IntegradorCadastroAntecipado;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.Analytics;

public class ProgramaDeFidelidadeActivity extends BaseActivity implements OnCouponSelectedListener, MeusDadosListener {

    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    /**
     * Sent as the chave_leitor_mobile extra to the new-receipt and receipt-list screens; this
     * class reads it but never assigns it.
     */
    public String        chaveLeitorMobile;
    /**
     * Null until onClickUltimasNotas takes the fidelidade_crmall branch; while it is null, results
     * with unhandled request codes are ignored.
     */
    public IntegradorCadastroAntecipado integradorAntecipado;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.programa_de_fidelidade);

        SharedPreferences preferences = getSharedPreferences("cliente", Context.MODE_PRIVATE);

        JSONObject clienteFidelidade;
        try {
            // When nothing is stored, the default text does not parse, so the catch falls back to
            // an empty object and the acceptance check below reads false.
            clienteFidelidade = new JSONObject(preferences.getString("cliente_objeto", ""));
        } catch (JSONException e) {
            clienteFidelidade = new JSONObject();
        }

        boolean aceiteRegulamento = false;
        try {
            // A missing or non-boolean field throws, leaving aceiteRegulamento false, so the
            // acceptance screen opens.
            aceiteRegulamento = clienteFidelidade.getBoolean("regulamento_aceito");
        } catch (JSONException e) {
            // sem o campo, o regulamento é tratado como não aceito
        }
        // The acceptance screen is started with request code 104, but onCreate keeps building the
        // tabs underneath; onActivityResult decides whether this screen stays open.
        if (!aceiteRegulamento) {
            var intent = new Intent(getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(AceiteRegulamentoFidelidadeActivity.class).getClass());
            intent.putExtra("autenticado", true);
            startActivityForResult(intent, 104);
        }

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        final ArrayList<Fragment> fragments = new ArrayList<>();

        final String TAB_MEUS_DADOS = "MEUS_DADOS";
        Fragment fragMeusDadosFidelidade = RalratroPlazaApplication.screenRegistry.resolve(MeusDadosFidelidadeFragment.class);
        TabLayout.Tab tabMeusDados = tabLayout.newTab().setText(R.string.fidelidade_aba_meus_dados);
        tabMeusDados.setTag(TAB_MEUS_DADOS);
        // The second argument selects a tab only when the count is still 0, so only the first tab
        // added (always Meus Dados) starts selected.
        tabLayout.addTab(tabMeusDados, tabLayout.getTabCount() == 0);
        fragments.add(fragMeusDadosFidelidade);

        boolean beneficiosFidelidadeHabilitado = RalratroPlazaApplication.appContext.getResources().getBoolean(
                R.bool.beneficios_fidelidade_habilitado);

        // Each optional section comes from a boolean resource, so the tab set is fixed per build
        // and can range from one to four tabs.
        if (beneficiosFidelidadeHabilitado) {
            final String TAB_BENEFICIOS = "BENEFICIOS";
            Fragment fragBeneficiosFidelidade = RalratroPlazaApplication.screenRegistry.resolve(BeneficiosFidelidadeFragment.class);
            TabLayout.Tab tabBeneficios = tabLayout.newTab().setText(R.string.fidelidade_aba_beneficios);
            tabBeneficios.setTag(TAB_BENEFICIOS);
            tabLayout.addTab(tabBeneficios, tabLayout.getTabCount() == 0);
            fragments.add(fragBeneficiosFidelidade);
        }

        boolean cuponsFidelidadeHabilitado = RalratroPlazaApplication.appContext.getResources().getBoolean(
                R.bool.cupons_fidelidade_habilitado);

        if (cuponsFidelidadeHabilitado) {
            final String TAB_CUPONS_FIDELIDADE = "CUPONS_FIDELIDADE";
            Fragment fragCuponsFidelidade = RalratroPlazaApplication.screenRegistry.resolve(ListarCuponsFidelidadeFragment.class);
            TabLayout.Tab tabCupons = tabLayout.newTab().setText(R.string.fidelidade_aba_cupons);
            tabCupons.setTag(TAB_CUPONS_FIDELIDADE);
            tabLayout.addTab(tabCupons, tabLayout.getTabCount() == 0);
            fragments.add(fragCuponsFidelidade);
        }

        boolean cuponsModalidadeFidelidadeHabilitado = RalratroPlazaApplication.appContext.getResources().getBoolean(
                R.bool.cupons_modalidade_fidelidade_habilitado);

        if (cuponsModalidadeFidelidadeHabilitado) {
            final String TAB_CUPONS_BENEFICIOS_FIDELIDADE = "CUPONS_BENEFICIOS_FIDELIDADE";
            Fragment fragCuponsDeModalidadeFidelidade = RalratroPlazaApplication.screenRegistry.resolve(ListarCuponsDeModalidadeFidelidadeFragment.class);
            TabLayout.Tab tabCuponsBeneficios = tabLayout.newTab().setText(R.string.fidelidade_aba_cupons_beneficios);
            tabCuponsBeneficios.setTag(TAB_CUPONS_BENEFICIOS_FIDELIDADE);
            tabLayout.addTab(tabCuponsBeneficios, tabLayout.getTabCount() == 0);
            fragments.add(fragCuponsDeModalidadeFidelidade);
        }

        // Fragment list order must match tab order. For example, with only cupons enabled, tab 0
        // and page 0 are Meus Dados, and tab 1 and page 1 are the coupons list.
        ListPagerAdapter pagerAdapter = new ListPagerAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Swiping is turned off so the visible page cannot move away from the selected tab; page
        // changes come only from the tab listener.
        viewPager.setUserInputEnabled(false);

        tabLayout.addOnTabSelectedListener(new ProgramaTabSelectedListener(this, pagerAdapter));

        int tipoFidelidade = 0;
        try {
            // With no meta-data block, metaData is null and getInt throws; the broad catch covers
            // that case and a missing component, and keeps type 0.
            tipoFidelidade = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA)
                    .metaData.getInt("TIPO_FIDELIDADE", 0);
        } catch (Exception e) {
            // sem meta-data, mantém o tipo padrão
        }
        // For this loyalty type the new-receipt button is hidden, and onClickUltimasNotas sends
        // the user to the integrator instead of the receipt list.
        if (tipoFidelidade == getResources().getInteger(R.integer.fidelidade_crmall))
            findViewById(R.id.nova_nota_button).setVisibility(View.GONE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 103 is the receipt list started from onClickUltimasNotas. A cancel that carries
        // sessaoExpirada ends the session and closes this screen; other results for these codes
        // are ignored.
        if (requestCode == 103 ||
            requestCode == 105) {
            if (resultCode == RESULT_CANCELED && data != null && data.getBooleanExtra("sessaoExpirada", false)) {
                SessaoUtil.clearSession(this);
                finish();
            }
        } else if (requestCode == 104) {
            // The screen closes only on a cancel that carries data without a true
            // aceiteRegulamento. A cancel with no data, or any other result code, keeps it open.
            if (resultCode == RESULT_CANCELED && data != null) {
                boolean aceitouRegulamento = data.getBooleanExtra("aceiteRegulamento", false);
                if (!aceitouRegulamento)
                    this.finish();
            }
        } else if (integradorAntecipado != null) {
            // Every other request code goes to the integrator, if one was created, passing only
            // the request and result codes.
            integradorAntecipado.onActivityResult(requestCode, resultCode);
        }
    }

    @Override
    public final void onDestroy() {
        // The integrator is released before the base teardown runs.
        if (this.integradorAntecipado != null)
            this.integradorAntecipado.onDestroy();
        super.onDestroy();
    }

    public void onClickNovaNota(View view) {
        Intent intent = new Intent(getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(TipoEnvioNotasActivity.class).getClass());
        intent.putExtra("chave_leitor_mobile", chaveLeitorMobile);
        startActivity(intent);
    }

    /**
     * Reads the same meta-data as onCreate, with the same fallback to 0, so the hidden button and
     * this branch always agree.
     */
    public void onClickUltimasNotas(View view) {
        int tipoFidelidade = 0;
        try {
            tipoFidelidade = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA)
                    .metaData.getInt("TIPO_FIDELIDADE", 0);
        } catch (Exception e) {
            // sem meta-data, mantém o tipo padrão
        }
        if (tipoFidelidade == getResources().getInteger(R.integer.fidelidade_crmall)) {

            Bundle bundle = new Bundle();
            bundle.putString("categoria", truncate(getString(R.string.ga_nota_parceiros)));
            analytics.logEvent(bundle, "ver_lista_de_itens");

            // Each click creates a new integrator and keeps it in the field, so later results and
            // onDestroy reach the most recent one.
            integradorAntecipado = IntegradorCadastroAntecipado.getIntegradorCadastroAntecipado(this, 2);
            integradorAntecipado.iniciar();
        } else {
            Intent intent = new Intent(getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(ListarNotasActivity.class).getClass());
            intent.putExtra("chave_leitor_mobile", chaveLeitorMobile);
            // Started for result so that onActivityResult can react to an expired session reported
            // by the list screen.
            startActivityForResult(intent, 103);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_bt_regulamento_fidelidade, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_bt_regulamento_fidelidade:
                Analytics.trackScreen(this, getApplication().getString(R.string.ga_regulamento_fidelidade));
                // The rules page address is the app base URL plus a fixed API path, shown through
                // the inherited showAlert with the menu title.
                String regulamentoFidelidadeURL = RalratroPlazaApplication.getBaseUrl() + "/api/v1/fidelidade/regulamento?plataforma=android";
                showAlert(regulamentoFidelidadeURL, getString(R.string.actionbar_fidelidade_regulamento));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
