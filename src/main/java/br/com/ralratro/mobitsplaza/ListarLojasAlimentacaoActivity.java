/*
 * Food-court variant of the store list: isAlimentacao returns true and the default food area is
 * used. The request, the cache delete and insert, and the fragment query therefore all work on
 * rows with is_alimentacao=1.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import com.google.android.material.snackbar.Snackbar;

import app.request.BaseRequest;
import app.request.StoresRequest;
import snackbar.SnackbarHelper;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public class ListarLojasAlimentacaoActivity extends ListarLojasActivity {

    /* ------------------
    --------Activity------
    ------------------ */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public boolean isAlimentacao() {
        return true;
    }

    /**
     * Always the default food area string, whatever "area" the intent carried.
     */
    @Override
    public String getArea() {
        return getString(R.string.area_alimentacao_padrao);
    }

    @Override
    public final int getEmptyImageResource() {
        return 2131231535;
    }

    /**
     * Unlike the parent, this does not collapse the search view. The connection codes -1000 and
     * -1002 fall back to the cached food rows by passing true. Other errors are logged with the
     * food-specific message and shown in a snackbar.
     */
    @Override
    public final void conexaoRetornouComErro(BaseRequest request) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        String errorMsg = request.error.getErrorMessage();
        if (request instanceof StoresRequest) {
            if (request.error.errorCode == -1000 ||
                    request.error.errorCode == -1002) {
                mostrarListaLocal(true);
            } else {
                Log.e(getClass().getSimpleName(),
                        getResources().getString(R.string.erro_conexao_lojas_alimentacao)
                                + request.error);

                SnackbarHelper.make(findViewById(R.id.lista_lojas_layout), errorMsg, Snackbar.LENGTH_LONG).show();
            }
        }
    }

}
