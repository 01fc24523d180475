package alert;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

/**
 * The receipt reader's alert: a title, a message and one OK button with an optional listener.
 */
public final class ErrorDialogBuilder {
    private final AlertDialog.Builder builder;

    public ErrorDialogBuilder(Context context) {
        this.builder = new AlertDialog.Builder(context);
        builder.setPositiveButton(R.string.ok, null);
    }

    public ErrorDialogBuilder setTitle(int title) {
        builder.setTitle(title);
        return this;
    }

    public ErrorDialogBuilder setMessage(int message) {
        builder.setMessage(message);
        return this;
    }

    public ErrorDialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public ErrorDialogBuilder disableCancel() {
        builder.setCancelable(false);
        return this;
    }

    public ErrorDialogBuilder setButtonListener(DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(R.string.ok, listener);
        return this;
    }

    /** Ends a group of settings; they are already in the builder. */
    public ErrorDialogBuilder apply() {
        return this;
    }

    public AlertDialog show() {
        return builder.show();
    }
}
