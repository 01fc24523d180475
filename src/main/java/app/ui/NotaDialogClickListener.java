/*
 * Click handler for the nota screen's buttons, with the action chosen at construction. Action 0
 * shows a blocking loading dialog and asks the page for its HTML, which JavascriptResultCallback
 * then sends. Action 1 opens the alternatives dialog and wires its three buttons to new listeners
 * with actions 2, 3 and 4. Action 2 finishes with RESULT_OK, 3 closes the alternatives dialog, and
 * any other value moves to the next alternative, reloads and closes that dialog. Action 1 must run
 * before 3 or 4, since those read the dialog it stores on the activity.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.MultiRoleListener;

import alternatives.AlternativeDialog;

import overlay.LoadingOverlay;

import reader.CouponLoadCallback;

import br.com.ralratro.mbleitornf.MBLExibirNotaActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import com.google.android.material.button.MaterialButton;

import model.NotaMetadata;

public final class NotaDialogClickListener implements View.OnClickListener {
    public final int action;
    public final MBLExibirNotaActivity activity;

    public NotaDialogClickListener(MBLExibirNotaActivity mblExibirNotaActivity, int i) {
        this.action = i;
        this.activity = mblExibirNotaActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        AlertDialog alertDialog = null;
        MBLExibirNotaActivity mblExibirNotaActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = MBLExibirNotaActivity.DEFAULT_FLAG;
                mblExibirNotaActivity.getClass();
                LoadingOverlay loadingDialog = new LoadingOverlay(mblExibirNotaActivity);
                mblExibirNotaActivity.progressDialog = loadingDialog;
                // cancelable is set before the builder reads it, so the user cannot dismiss the
                // loading dialog while the HTML is fetched.
                loadingDialog.cancelable = false;
                AlertDialog.Builder builder = new AlertDialog.Builder(mblExibirNotaActivity, R.style.MBLCustomLoadingDialogStyle);
                builder.setView(mblExibirNotaActivity.getLayoutInflater().inflate(R.layout.mbl_custom_loading_dialog, null));
                builder.setCancelable(loadingDialog.cancelable);
                loadingDialog.dialog = builder.create();
                loadingDialog.dialog.show();
                // The script returns the body HTML of the first iframe when that body's trimmed
                // text is non-empty. Otherwise it returns the main document body.
                mblExibirNotaActivity.webView.evaluateJavascript("(function() {let documentBody = document.body; if (document.querySelector(\"iframe\")?.contentDocument?.body?.textContent?.trim()?.length\n > 0) { documentBody = document.querySelector(\"iframe\").contentDocument.body; }; return (documentBody.innerHTML);} ) ()", new JavascriptResultCallback(mblExibirNotaActivity));
                return;
            case 1:
                int i3 = MBLExibirNotaActivity.DEFAULT_FLAG;
                mblExibirNotaActivity.getClass();
                AlternativeDialog alternativeDialog = new AlternativeDialog(mblExibirNotaActivity);
                mblExibirNotaActivity.alternativeDialog = alternativeDialog;
                alternativeDialog.cancelable = false;
                // lastIndex is the highest alternative index, and nextAttempt is the index a retry
                // would use.
                alternativeDialog.lastIndex = mblExibirNotaActivity.notaData.alternatives.size() - 1;
                alternativeDialog.nextAttempt = mblExibirNotaActivity.notaData.alternativeNumber + 1;
                // Each button gets its own listener on this activity, and these action numbers
                // must match the switch cases here.
                alternativeDialog.view.findViewById(R.id.botao_dialog_desistir).setOnClickListener(new NotaDialogClickListener(mblExibirNotaActivity, 2));
                alternativeDialog.view.findViewById(R.id.botao_dialog_voltar).setOnClickListener(new NotaDialogClickListener(mblExibirNotaActivity, 3));
                alternativeDialog.view.findViewById(R.id.botao_dialog_tentativa_alternativa).setOnClickListener(new NotaDialogClickListener(mblExibirNotaActivity, 4));
                AlertDialog.Builder builder2 = alternativeDialog.builder;
                builder2.setCancelable(alternativeDialog.cancelable);
                View view2 = alternativeDialog.view;
                alternativeDialog.alternativeButton = (MaterialButton) view2.findViewById(R.id.botao_dialog_tentativa_alternativa);
                alternativeDialog.titleView = (TextView) view2.findViewById(R.id.titulo_dialog);
                alternativeDialog.descriptionView = (TextView) view2.findViewById(R.id.descricao_dialog);
                int i5 = alternativeDialog.nextAttempt;
                int i6 = alternativeDialog.lastIndex;
                // Worked cases: three alternatives at number 0 give lastIndex 2 and nextAttempt 1,
                // so the multi-alternative label is filled with 1 and 2. Two alternatives at
                // number 0 give the single-alternative label. Two at number 1 give nextAttempt 2,
                // above lastIndex 1, so the retry button is hidden and the no-alternative texts
                // are shown.
                if (i5 > i6) {
                    alternativeDialog.alternativeButton.setVisibility(View.GONE);
                    alternativeDialog.titleView.setText(R.string.mbl_titulo_alerta_sem_alternativa);
                    alternativeDialog.descriptionView.setText(R.string.mbl_mensagem_alerta_sem_alternativas);
                } else if (i6 > 1) {
                    alternativeDialog.alternativeButton.setText(alternativeDialog.context.getString(R.string.mbl_botao_alerta_tentar_varias_alternativas, String.valueOf(i5), String.valueOf(alternativeDialog.lastIndex)));
                } else {
                    alternativeDialog.alternativeButton.setText(alternativeDialog.context.getString(R.string.mbl_botao_alerta_tentar_alternativa));
                }
                alternativeDialog.dialog = builder2.create();
                alternativeDialog.dialog.show();
                return;
            case 2:
                if ((MultiRoleListener) CouponLoadCallback.getInstance(mblExibirNotaActivity).callback != null) {
                    ((MultiRoleListener) CouponLoadCallback.getInstance(mblExibirNotaActivity).callback).getClass();
                }
                // RESULT_OK is set before finish so the calling screen receives it.
                mblExibirNotaActivity.setResult(Activity.RESULT_OK);
                mblExibirNotaActivity.finish();
                return;
            case 3:
                AlternativeDialog backDialog = mblExibirNotaActivity.alternativeDialog;
                AlertDialog alertDialog2 = backDialog.dialog;
                if (alertDialog2 != null) {
                    alertDialog = alertDialog2;
                }
                alertDialog.dismiss();
                return;
            default:
                NotaMetadata urlList = mblExibirNotaActivity.notaData;
                // The number never passes the last index, so on the last alternative the same URL
                // is reloaded.
                if (urlList.alternativeNumber < urlList.alternatives.size() - 1) {
                    urlList.alternativeNumber++;
                }
                // loadNota gets the URL after the index change, so it loads the new alternative.
                mblExibirNotaActivity.loadNota(mblExibirNotaActivity.notaData.getSelectedNota().url);
                AlternativeDialog retryDialog = mblExibirNotaActivity.alternativeDialog;
                AlertDialog alertDialog3 = retryDialog.dialog;
                if (alertDialog3 != null) {
                    alertDialog = alertDialog3;
                }
                alertDialog.dismiss();
                return;
        }
    }
}
