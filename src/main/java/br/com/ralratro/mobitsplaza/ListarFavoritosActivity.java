/*
 * Shows the user's saved favorite stores and opens the one they choose. On every resume,
 * loadFavoritos reads the stored favorites and turns each row into a Loja. It groups them with
 * SecaoBuilder.agrupar and hands the sections to a new ListarFavoritosFragment, or shows the empty
 * state when nothing is stored. A tap in the fragment fills lojaPendente, lojaSelecionada,
 * lojaLoader and progressDialog here and starts the request. The two conexao callbacks then either
 * open the fetched store or fall back to the copy kept in the local lojas table; onDestroy cancels
 * any request still running.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.snackbar.Snackbar;

import br.com.ralratro.mobitsplaza.exceptions.ErroAoBuscarEntidadeException;
import br.com.ralratro.mobitsplaza.exceptions.ErroAoListarEntidadesException;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import app.data2.LojaColumns;

import database.DatabaseHelper;
import favoritos.EntityListLoader;
import favoritos.Favorito;

import dialog.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.mall.model.Store;

import app.request.BaseRequest;
import app.request.ConexaoListener;
import app.request.MallDataRequest;

import app.shop.BenefitLoadCallback;

import snackbar.SnackbarHelper;

import analytics.Analytics;

import app.ui2.BaseActivity;
import app.ui2.OnClickListenerAdapter;
import app.ui2.OnFavoritoSelecionadoListener;

import app.utils.SecaoBuilder;

public class ListarFavoritosActivity extends BaseActivity implements OnFavoritoSelecionadoListener, ConexaoListener {
    /**
     * Rebuilt from scratch by each loadFavoritos call; each entry carries only the storeId, name,
     * thumb and allowsFood copied from a stored favorite.
     */
    public ArrayList<Store> favoritos;
    /**
     * Set by ListarFavoritosFragment when a row is tapped, and cancelled and cleared in onDestroy.
     */
    public MallDataRequest lojaLoader;
    public Store lojaSelecionada;
    /**
     * Both conexao callbacks read this, so the tap handler creates it together with lojaLoader.
     */
    public ProgressDialog progressDialog;
    /**
     * The last tapped store; the error fallback reads its storeId to look the store up in the
     * local database.
     */
    public Store lojaPendente = null;
    /**
     * Result of that local lookup, reset to null at the start of each fallback so an earlier hit
     * is never reused.
     */
    public Store lojaEncontrada = null;

    @Override
    public final int getEmptyImageResource() {
        return 2131231541;
    }

    @Override
    public final int getEmptySubtitleResource() {
        return R.string.utilize_a_estrela_favoritos;
    }

    @Override
    public final int getEmptyTextResource() {
        return R.string.nao_ha_favoritos;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lista_favoritos);
        setupMenu();
    }

    @Override
    public final void onDestroy() {
        if (this.lojaLoader != null) {
            this.lojaLoader.cancel();
            this.lojaLoader = null;
        }
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Launches the store screen with request code 1 so onActivityResult can recognise the return,
     * and the veioDeFavoritos extra marks the launch as coming from this list. The target class is
     * resolved at run time through obterActivity rather than referenced directly.
     */
    public final void abrirLoja(Store lojaSelecionada) {
        Intent intent = new Intent(getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(LojaActivity.class).getClass());
        intent.putExtra("loja", lojaSelecionada);
        intent.putExtra("veioDeFavoritos", true);
        startActivityForResult(intent, 1);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 4 from request 1 closes this list; any other result falls through, and
        // onResume reloads the favorites.
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case 4:
                        finish();
                        break;
                }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A new loader replaces this on every loadFavoritos call.
     */
    public EntityListLoader favoritosDb = null;

    /**
     * Called from onResume, so a change made to the favorites on the store screen shows up when
     * the user comes back. A listing failure is logged, shown as a snackbar, and then handled
     * exactly like an empty list.
     */
    public final void loadFavoritos() {
        List<Favorito> favoritos;
        boolean z2;
        this.favoritosDb = new EntityListLoader(getApplicationContext());
        try {
            favoritos = this.favoritosDb.listar();
        } catch (ErroAoListarEntidadesException e) {
            e.printStackTrace();
            Log.e("ListarFavoritosActivity", getResources().getString(R.string.erro_listar_favoritos));
            SnackbarHelper.make(findViewById(R.id.lista_favoritos_layout), R.string.erro_listar_favoritos_tente_novamente, Snackbar.LENGTH_LONG).show();
            favoritos = null;
        }
        // A failed read (null) and zero rows both stop here, before any fragment is built.
        if (favoritos == null || favoritos.size() == 0) {
            showEmptyState(R.id.favoritos_wrapper_layout);
            return;
        }
        this.favoritos = new ArrayList<>();
        Iterator<Favorito> iterator = favoritos.iterator();
        while (true) {
            z2 = iterator.hasNext();
            if (!z2) {
                break;
            }
            boolean z = true;
            Favorito favorito = (Favorito) iterator.next();
            Store loja = new Store();
            loja.storeId = favorito.storeId;
            loja.name = favorito.name;
            loja.thumb = favorito.thumb;
            // allowsFood is stored as an integer flag: only exactly 1 becomes true, so 0 or any
            // other value maps to false.
            if (favorito.allowsFood != 1) {
                z = false;
            }
            loja.allowsFood = z;
            this.favoritos.add(loja);
        }
        // The fragment reads this grouped list back under the key secoes.
        ArrayList group = SecaoBuilder.agrupar(this.favoritos);
        ListarFavoritosFragment fragFavoritos = null;
        // A fresh fragment is obtained on every load and receives the current sections as its
        // arguments.
        fragFavoritos = RalratroPlazaApplication.screenRegistry.resolve(ListarFavoritosFragment.class);
        Bundle b = new Bundle();
        b.putParcelableArrayList("secoes", group);
        fragFavoritos.setArguments(b);
        FragmentManager m = getSupportFragmentManager();
        FragmentTransaction t = m.beginTransaction();
        t.replace(R.id.favoritos_lista_frag, fragFavoritos);
        t.commitAllowingStateLoss();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Loading here instead of in onCreate refreshes the list each time the screen becomes
        // visible again.
        loadFavoritos();
        Analytics.trackScreen(this, getString(R.string.ga_favoritos));
    }

    @Override
    public final void conexaoRetornouComSucesso(BaseRequest baseRequest) {
        // The request result is the full Loja, which is opened in place of the partial one built
        // from the favorites row.
        abrirLoja((Store) baseRequest.getResult());
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public final void conexaoRetornouComErro(BaseRequest loja) {
        // Read up front; it becomes the snackbar text when neither the server nor the local table
        // can supply the store.
        String mensagemLoja = loja.error.getErrorMessage();
        Log.e(getClass().getSimpleName(), getResources().getString(R.string.erro_conexao_loja) + loja.error);
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        // Code -404 shows the erro_loja_indisponivel_excluir prompt instead of trying the local
        // copy; the OK and Cancel buttons pass 1 and 0 to OnClickListenerAdapter.
        if (loja.error.errorCode == -404) {
            String msg = getResources().getString(R.string.erro_loja_indisponivel_excluir);
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setTitle(getResources().getString(R.string.ops));
            builder.setMessage(msg);
            builder.setPositiveButton(android.R.string.ok, new OnClickListenerAdapter(this, 1));
            builder.setNegativeButton(android.R.string.cancel, new OnClickListenerAdapter(this, 0));
            builder.create().show();
        } else {
            // Falhou a busca remota: tenta abrir a loja gravada no banco local
            this.lojaEncontrada = null;

            SQLiteDatabase db = DatabaseHelper.getInstance(getApplicationContext()).getWritableDatabase();
            try {
                // storeId goes through Integer.valueOf and back to text, so the selection argument
                // is its plain decimal form; for example, 42 gives _id=? with "42".
                long l = (long) Integer.valueOf(lojaPendente.storeId);
                Cursor cursor = db.query(true, "lojas", LojaColumns.COLUNAS, "_id=?", new String[]{Long.valueOf(l).toString()}, null, null, null, null);
                // Only the first matching row is read, and the cursor is closed on both branches.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    this.lojaEncontrada = BenefitLoadCallback.readStore(cursor);
                    cursor.close();
                } else {
                    cursor.close();
                }
            } catch (android.database.SQLException e2) {
                e2.printStackTrace();
            }
            boolean estaNoBanco = false;
            if (this.lojaEncontrada != null) {
                estaNoBanco = true;
            }
            // A locally stored copy opens the store with no message shown, even though the request
            // failed.
            if (estaNoBanco) {
                abrirLoja(this.lojaEncontrada);
            }

            if (!estaNoBanco) {
                // Code -1000 gets the fixed sem_internet_lista text; every other code shows the
                // message carried by the request error.
                if (loja.error.errorCode == -1000) {
                    SnackbarHelper.make(findViewById(R.id.lista_favoritos_layout), R.string.sem_internet_lista, Snackbar.LENGTH_LONG).show();
                    return;
                }
                SnackbarHelper.make(findViewById(R.id.lista_favoritos_layout), mensagemLoja, Snackbar.LENGTH_LONG).show();
            }
        }
    }
}
