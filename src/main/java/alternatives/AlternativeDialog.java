package alternatives;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import com.google.android.material.button.MaterialButton;

/**
 * The "receipt page not right?" dialog of the receipt reader (mbl_alerta_alternativas): try the
 * next alternative page, go back, or give up. The screen fills in the texts and shows it.
 */
public final class AlternativeDialog {
    public final Context context;
    public final View view;
    public final AlertDialog.Builder builder;
    public boolean cancelable = true;
    /** Index of the last page; the first page is 0. */
    public int lastIndex;
    /** Index of the page the alternative button would open. */
    public int nextAttempt;
    public MaterialButton alternativeButton;
    public TextView titleView;
    public TextView descriptionView;
    public AlertDialog dialog;

    public AlternativeDialog(Context context) {
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.mbl_alerta_alternativas, null);
        this.builder = new AlertDialog.Builder(context).setView(view);
    }
}
