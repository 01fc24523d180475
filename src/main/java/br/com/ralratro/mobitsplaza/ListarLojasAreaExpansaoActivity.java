/*
 * Store list for the expansion area. getArea returns the intent area only when it equals the
 * expansion store area string, and null otherwise; that value reaches the request, the cache and
 * the fragment.
 */
package br.com.ralratro.mobitsplaza;

import android.app.Activity;
import android.os.Bundle;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public class ListarLojasAreaExpansaoActivity extends ListarLojasActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final String getArea() {
        if (getString(R.string.area_loja_expansao).equals(area)) {
            return area;
        } else {
            return null;
        }
    }

    @Override
    public final void onBackPressed() {
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

}
