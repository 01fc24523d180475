/*
 * Answers a dialog on FilmeActivity in two ways. Kind 0 sends the user to the system app details
 * page of the Android System WebView package. Any other kind cancels the dialog and closes the
 * activity.
 */
package app.ui2;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import br.com.ralratro.mobitsplaza.FilmeActivity;

public final class FilmeDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final FilmeActivity activity;

    public FilmeDialogClickListener(FilmeActivity activity, int numero) {
        this.kind = numero;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.kind;
        FilmeActivity filmeActivity = this.activity;
        switch (i) {
            case 0: {
                // The dialog is dismissed before the settings page starts, so it is no longer
                // showing when the user comes back.
                dialog.dismiss();
                // Opens the system settings page of the WebView package
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", "com.google.android.webview", null));
                filmeActivity.startActivity(intent);
                break;
            }
            default: {
                dialog.cancel();
                filmeActivity.finish();
                break;
            }
        }
    }
}
