/*
 * Common base for activities: applies the app theme on creation, sets up a toolbar whose up arrow
 * simply finishes the activity, and offers a static helper for a one-button error dialog.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;

import alert.ErrorDialogBuilder;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The title is fixed and the message comes from string resource i. apply() runs after each
     * setting and before show().
     */
    public static void showErrorDialog(Context context, int i, BarcodeDialogCloseListener clickListener) {
        ErrorDialogBuilder builder = new ErrorDialogBuilder(context);
        builder.setTitle(R.string.mbl_titulo_ocorreu_um_erro);
        builder.setMessage(i);
        builder.apply();
        builder.setButtonListener(clickListener);
        builder.apply();
        builder.show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTheme(R.style.MBLAppTheme);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Call this after the layout is set. If the layout has no view with id toolbar, nothing is
     * configured and only an error is logged.
     */
    public final void setupToolbar(String str) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(str);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            return;
        }
        Log.e("BaseActivity", "Não foi possivel configurar a toolbar, pois ela está null");
    }
}
