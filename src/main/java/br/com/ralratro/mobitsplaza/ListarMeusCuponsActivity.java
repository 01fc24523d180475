/*
 * Shows the signed-in user's coupon list and sends a user who is not signed in to the account
 * screen first. onCreate reads the loyalty flag and then either starts sign-in (request 4000) or
 * calls carregarCupons. carregarCupons cancels any running MallDataRequest, starts a new one and
 * shows a cancelable progress dialog. The request answers through the ConexaoListener callbacks:
 * on success the list goes in a Bundle to a ListarMeusCuponsFragment, or the empty state is shown;
 * on error the error code picks a no-internet view, an expired-session alert or a snackbar. The
 * refresh menu item, a new intent flagged veioDeFramework, and results from sign-in and the coupon
 * screen all reload the list.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import com.google.android.material.snackbar.Snackbar;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import sessao.SessaoUtil;

import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.MallDataRequest;

import dialog.AlertDialogBuilder;

import java.util.ArrayList;

import snackbar.SnackbarHelper;

import analytics.Analytics;

import app.ui2.BaseActivity;
import app.ui2.DialogCancelDispatcher;
import app.ui2.Marker;
import app.ui2.MultiActionDialogListener;

public class ListarMeusCuponsActivity extends BaseActivity implements ConexaoListener, Marker {

    /**
     * The request in flight, kept so that a new load or onDestroy can cancel it before it calls
     * back.
     */
    public MallDataRequest cuponsRequest;

    /**
     * Raw list from the last successful load; it is passed as the fragment's "secoesCupons"
     * parcelable list, so its elements must be Parcelable.
     */
    @SuppressWarnings("rawtypes")
    public ArrayList cupons;
    public ProgressDialog progressDialog;

    /**
     * Comes from the "fidelidade_beneficios" extra. When true, the screen uses the up-without-menu
     * navigation config, and both back and home simply finish this activity.
     */
    public boolean fidelidadeBeneficios;

    @Override
    public final int getNavigationType() {
        if (fidelidadeBeneficios) {
            return getResources().getInteger(R.integer.config_sem_menu_com_up);
        }
        return super.getNavigationType();
    }

    @Override
    public final int getEmptyImageResource() {
        return R.drawable.placeholder_cupom;
    }

    @Override
    public final int getEmptyTextResource() {
        return R.string.nao_ha_cupons;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent i = getIntent();
        // Without an intent or the extra, the flag stays false and normal navigation applies.
        if (i != null) {
            fidelidadeBeneficios = i.getBooleanExtra("fidelidade_beneficios", false);
        }

        setContentView(R.layout.lista_meus_cupons);

        bindEmptyView();

        // Loading waits for sign-in: the answer arrives in onActivityResult under 4000, where
        // RESULT_OK loads coupons and RESULT_CANCELED closes this screen.
        if(!SessaoUtil.isLoggedIn(this)){
            Intent cadastraIntent = new Intent(getApplicationContext(),
                    RalratroPlazaApplication.screenRegistry.resolve(CadastrarContaActivity.class).getClass());
            cadastraIntent.putExtra("index_tela", 109);
            // 4000: sign-in request
            startActivityForResult(cadastraIntent, 4000);
        }else{
            carregarCupons();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bt_atualizar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @SuppressWarnings("deprecation")
    public final void carregarCupons() {
        // Shows the content wrapper and hides any empty state first, so a reload started from the
        // empty or offline screen begins from the list view again.
        showContentView(R.id.meus_cupons_wrapper_layout);
        hideEmptyList();

        // Cancelling the previous request keeps an older response from arriving after the new one
        // and replacing the list with stale data.
        if (cuponsRequest != null) {
            cuponsRequest.cancel();
        }
        cuponsRequest = new MallDataRequest(this, this, SessaoUtil.getSessionToken(this));
        cuponsRequest.execute();

        // The dialog is user-cancelable, and its cancel is routed through DialogCancelDispatcher
        // with this activity.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.carregando), true);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogCancelDispatcher(12, this));
    }

    @Override
    public final void conexaoRetornouComSucesso(BaseRequest result) {
        // Unchecked cast; the request's result is expected to be a list of parcelable coupon
        // sections.
        cupons = (ArrayList) result.getResult();

        // With zero items, the content view is cleared and the empty state is shown in place of
        // the wrapper, and no fragment is added.
        if (cupons.size() == 0) {
            showContentView(null);
            showEmptyState(R.id.meus_cupons_wrapper_layout);
        } else {
            // replace swaps out any fragment from an earlier load, so a refresh shows one list
            // rather than stacking a new one on top.
            ListarMeusCuponsFragment frag = RalratroPlazaApplication.screenRegistry.resolve(ListarMeusCuponsFragment.class);
            Bundle args = new Bundle();
            args.putParcelableArrayList("secoesCupons", cupons);
            frag.setArguments(args);

            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.meus_cupons_lista_frag, frag);
            // The response can arrive after onSaveInstanceState, where a plain commit would throw
            // IllegalStateException.
            transaction.commitAllowingStateLoss();

        }
        // Runs after either branch, so the dialog is closed for both empty and non-empty results.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Only an intent carrying veioDeFramework=true reloads the list; any other new intent just
        // goes to super.
        boolean veioFramework = intent.getBooleanExtra("veioDeFramework", false);

        if(veioFramework){
            carregarCupons();
        }

        super.onNewIntent(intent);
    }

    @Override
    public final void conexaoRetornouComErro(BaseRequest result) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        int code = result.error.errorCode;

        // Both -1000 and -1002 lead to the no-internet view inside the coupon wrapper.
        if (code == -1000 || code == -1002) {
            showNoInternet(R.id.meus_cupons_wrapper_layout);
        } else if (code == -401) {

            // Expired session: the alert cannot be dismissed without pressing OK, whose listener
            // decides what follows; the stored session is cleared right after the alert is shown.
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
            alertDialogBuilder.setTitle(R.string.aviso);
            alertDialogBuilder.setMessage(R.string.erro_sessao_expirada);
            alertDialogBuilder.setPositiveButton(android.R.string.ok, new MultiActionDialogListener(9, this));
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();

            SessaoUtil.clearSession(this);

        } else {
            // Any other code keeps whatever is on screen and shows a long snackbar.
            SnackbarHelper.make(findViewById(R.id.lista_meus_cupons_layout), R.string.erro_listar_cupons, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Refresh logs a "recarregar_lista" event with the truncated screen name and then reloads
        // the list.
        if (item.getItemId() == R.id.menu_bt_atualizar) {
            Bundle bundle = new Bundle();
            bundle.putString("categoria", truncate(getString(R.string.ga_meus_cupons)));

            analytics.logEvent(bundle, "recarregar_lista");
            carregarCupons();
            return true;
        } else if(item.getItemId() == android.R.id.home){
            // Home finishes the activity only in loyalty mode; otherwise it falls through to the
            // superclass.
            if(fidelidadeBeneficios){
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Tracked on every resume, so returning from the coupon screen counts as another view.
        Analytics.trackScreen(this, getString(R.string.ga_meus_cupons));
    }

    @Override
    public final void onBackPressed() {
        if(fidelidadeBeneficios){
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        // Cancelling the request stops callbacks reaching a destroyed activity, and dismissing the
        // dialog avoids leaking its window.
        if (this.cuponsRequest != null) {
            this.cuponsRequest.cancel();
        }
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // sign-in
            case 4000:
                // Any other result code from sign-in does nothing, and the screen stays without a
                // loaded list.
                if (resultCode == RESULT_OK) {
                    carregarCupons();
                } else if (resultCode == RESULT_CANCELED) {
                    finish();
                }
                break;

            // coupon screen
            case 1:
                // The fragment starts the coupon screen through this activity with request 1, so
                // its result lands here; only resultCode 2 reloads, and other results keep the
                // current list.
                if (resultCode == 2) {
                    carregarCupons();
                }

                break;
        }
    }

}
