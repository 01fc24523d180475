/*
 * Shows the detail screen of one store, which arrives in the launching intent, and handles
 * navigation back. onCreate reads the store and the origin flags. A store whose segment is null is
 * replaced by the copy that BenefitLoadCallback.findStoreById finds locally. If no copy is found,
 * the store is fetched by a MallDataRequest while a cancelable progress dialog is shown, and the
 * result comes back through the ConexaoListener callbacks. Once a usable store is in hand,
 * mostrarFragmentoLoja shows it in a LojaFragment. The origin flags decide where the up button
 * leads, and allowsFood controls both the invite menu item and which list screen is reopened.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import br.com.ralratro.mobitsplaza.exceptions.ErroAoBuscarEntidadeException;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.mall.model.Store;
import app.request.ConexaoListener;
import app.request.BaseRequest;
import app.request.MallDataRequest;
import app.ui2.AppUtils;
import app.ui2.BaseActivity;
import app.ui2.DialogCancelDispatcher;
import app.ui2.FinishActivityCallback;
import app.ui2.LojaListener;
import app.ui2.MultiActionDialogListener;

import sessao.SessaoUtil;

import snackbar.SnackbarHelper;

import app.shop.BenefitLoadCallback;

public class LojaActivity extends BaseActivity implements ConexaoListener, LojaListener {

    public ProgressDialog progressDialog;
    /**
     * Origin flags read once in onCreate from the intent extras of the same names. They pick the
     * up-navigation target in onOptionsItemSelected.
     */
    public boolean veioDaPlanta;
    public boolean veioDaPromo;
    public boolean veioDePush;
    public boolean veioDeFavoritos;
    /**
     * Replaced in onCreate by the locally found copy, or in conexaoRetornouComSucesso by the
     * fetched store, when the received one has a null segment.
     */
    public Store loja;
    /**
     * Set only by mostrarFragmentoLoja. onActivityResult forwards results to it.
     */
    public LojaFragment lojaFragment;
    /**
     * Set only on the network path; onDestroy cancels it if it is still pending.
     */
    public MallDataRequest conexao;

    public final void mostrarFragmentoLoja() {
        // Reusing a LojaFragment that is already in the container avoids adding a second copy, for
        // example after recreation when the FragmentManager has restored the fragment.
        Fragment existente = getSupportFragmentManager().findFragmentById(R.id.lojas_detalhes_frag);
        if (existente instanceof LojaFragment) {
            lojaFragment = (LojaFragment) existente;
            return;
        }

        lojaFragment = RalratroPlazaApplication.screenRegistry.resolve(LojaFragment.class);

        Bundle args = new Bundle();
        args.putParcelable("loja", loja);
        lojaFragment.setArguments(args);

        FragmentManager fragmentManager = getSupportFragmentManager();

        // commitAllowingStateLoss lets this run even after the activity's state is saved, as can
        // happen when it is reached from the network callback. A transaction committed then can be
        // lost if the state is later restored.
        fragmentManager.beginTransaction().add(R.id.lojas_detalhes_frag, lojaFragment).commitAllowingStateLoss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.loja);

        // repassando o id da loja para o fragment
        Intent intent = getIntent();

        if (intent != null) {
            loja = intent.getParcelableExtra("loja");
            veioDaPlanta = intent.getBooleanExtra("veioDaPlanta", false);
            veioDaPromo = intent.getBooleanExtra("veioDaPromo", false);
            veioDePush = intent.getBooleanExtra("veioDePush", false);
            veioDeFavoritos = intent.getBooleanExtra("veioDeFavoritos", false);
            String textoNotificacao = intent.getStringExtra("textoNotificacao");

            if(loja != null){
                // When segment is null, the full store is looked up locally by storeId. A non-null
                // segment means the received store is shown as it is.
                if(loja.segment == null){
                    Store novaLoja = null;
                    BenefitLoadCallback callback = new BenefitLoadCallback(getApplicationContext());

                    try {
                        novaLoja = callback.findStoreById(loja.storeId);
                    } catch (ErroAoBuscarEntidadeException e) {
                        e.printStackTrace();
                    }

                    if (novaLoja != null) {
                        // Only when coming from the floor map are the received map coordinates
                        // copied onto the local copy and written back. The store is updated if it
                        // is still found by storeId and inserted otherwise.
                        if(veioDaPlanta){
                            // mantem a posicao na planta recebida da tela anterior
                            novaLoja.posX = loja.posX;
                            novaLoja.posY = loja.posY;

                            try {
                                if (callback.findStoreById(novaLoja.storeId) != null) {
                                    callback.updateStore(novaLoja);
                                } else {
                                    callback.insertStore(novaLoja);
                                }
                            } catch (ErroAoBuscarEntidadeException e) {
                                e.printStackTrace();
                            }

                        }

                        // From here on the local copy replaces the received store. Its coordinates
                        // match the received ones only in the floor-map case.
                        loja = novaLoja;

                        mostrarFragmentoLoja();
                    } else {
                        progressDialog = ProgressDialog.show(
                                this,
                                null,
                                getString(R.string.carregando),
                                true);
                        // The dialog can be cancelled, and cancelling it goes to a
                        // DialogCancelDispatcher tied to this activity.
                        progressDialog.setCancelable(true);
                        progressDialog.setOnCancelListener(new DialogCancelDispatcher(18, this));

                        conexao = new MallDataRequest(this, loja, SessaoUtil.getSessionToken(this), 2);
                        conexao.execute();
                    }
                }
                else{
                    mostrarFragmentoLoja();
                }
            }

            // For screens opened from a notification, logs an "abrir_notificacao" event. The
            // category and the notification text are each passed through truncate first.
            if(veioDePush) {
                Bundle bundle = new Bundle();
                bundle.putString("categoria", truncate(getString(R.string.ga_notificacao)));
                bundle.putString("mensagem", truncate(textoNotificacao));
                analytics.logEvent(
                        bundle,
                        "abrir_notificacao");
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.menu_bt_opcoes_convidar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Reads loja.allowsFood, so a store must already be set from the intent when the menu is
        // prepared. The invite item is visible only for stores with allowsFood true.
        menu.findItem(R.id.menu_bt_convidar).setVisible(loja.allowsFood);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The fragment gets the result before the superclass. This depends on mostrarFragmentoLoja
        // having already set lojaFragment.
        lojaFragment.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onDestroy() {
        if (conexao != null) {
            conexao.cancel();
            conexao = null;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Pressing back always reports RESULT_OK to the caller, even when nothing on this screen
        // changed.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                Context context = getApplicationContext();

                // From the floor map, the map screen is relaunched with the store and its
                // extraText and this screen finishes. From a promotion, the screen just finishes.
                // Otherwise the matching store list is reopened.
                if(veioDaPlanta){
                    Intent intent = AppUtils.buildPlantaIntent(this);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("loja_planta", loja.extraText);
                    intent.putExtra("loja", loja);
                    this.startActivity(intent);
                    finish();
                }
                else if(veioDaPromo){
                    finish();
                }
                else{
                    // Result code 4 tells a favorites caller that the user left through the up
                    // button. It is set before finish so the caller receives it.
                    if(veioDeFavoritos)
                        setResult(4);

                    if (!loja.allowsFood) {
                        Intent intent;

                        // If loja.area equals the area_loja_expansao string, the expansion-area
                        // list opens. Any other area, including null, opens the general store
                        // list.
                        if(this.getString(R.string.area_loja_expansao).equals(loja.area)) {
                            intent = new Intent(context, RalratroPlazaApplication.screenRegistry
                                    .resolve(ListarLojasAreaExpansaoActivity.class).getClass());
                        }  else {
                            intent = new Intent(context, RalratroPlazaApplication.screenRegistry
                                    .resolve(ListarLojasActivity.class).getClass());
                        }

                        // With CLEAR_TOP and SINGLE_TOP, an existing instance of the list screen
                        // is brought to front and the screens above it are removed, instead of a
                        // new list being stacked.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("area", loja.area);
                        startActivity(intent);
                    } else {

                        Intent alimentacaoIntent;

                        // Same choice for food stores: an area equal to area_alimentacao_expansao
                        // opens the expansion food list, and any other area opens the general food
                        // list.
                        if(this.getString(R.string.area_alimentacao_expansao).equals(loja.area)){
                            alimentacaoIntent = new Intent(
                                    context,
                                    RalratroPlazaApplication.screenRegistry
                                            .resolve(ListarLojasAlimentacaoAreaExpansaoActivity.class).getClass());
                        } else {
                            alimentacaoIntent = new Intent(
                                    context,
                                    RalratroPlazaApplication.screenRegistry
                                            .resolve(ListarLojasAlimentacaoActivity.class).getClass());
                        }

                        alimentacaoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        alimentacaoIntent.putExtra("area", loja.area);
                        startActivity(alimentacaoIntent);
                    }

                    finish();
                }
                return true;
            }
            case R.id.menu_bt_convidar: {
                // The dialog items come from the escolher_convite array, and the tapped item is
                // handled by a MultiActionDialogListener tied to this activity.
                final String[] escolher_convite = getResources().getStringArray(R.array.escolher_convite);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.convidar);
                builder.setItems(escolher_convite, new MultiActionDialogListener(12, this));
                AlertDialog alert = builder.create();
                alert.show();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public final void conexaoRetornouComErro(BaseRequest conexao) {
        // progressDialog exists only on the network path, and this callback is reached only from
        // the request that path starts.
        if (progressDialog.isShowing())
            progressDialog.dismiss();

        // Reports the failed store fetch in a snackbar on the loja_layout view, with a
        // FinishActivityCallback attached.
        SnackbarHelper snackbar = SnackbarHelper.make(findViewById(R.id.loja_layout), R.string.erro_buscar_dados_lojas,
                0);
        snackbar.addCallback(new FinishActivityCallback(1, this));
        snackbar.show();
    }

    @Override
    public final void conexaoRetornouComSucesso(BaseRequest conexao) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // The fetched Store replaces the received one, so the fragment is built from the complete
        // data.
        loja = (Store) conexao.getResult();
        mostrarFragmentoLoja();
    }
}
