/*
 * Dispatches a click to one of eleven behaviours chosen by the action code given at construction,
 * with target holding the screen object that behaviour works on. Codes 0 to 9 each cast target to
 * a specific activity or fragment. Each then delegates to it, opens another screen, logs an
 * analytics event or shows a dialog. Any other code is handled as the card expiry dialog. The code
 * and target stay fixed for the listener's life, so each view needs its own instance, and a target
 * of the wrong type for its code throws a ClassCastException on the first click.
 */
package br.com.ralratro.mobitsplaza;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import com.google.android.material.textfield.TextInputLayout;

import dialog.AlertDialogBuilder;

import conexao.RecoverPasswordRequest;

import app.ui2.MultiActionDialogListener;

import sessao.SessaoUtil;

/**
 * Click listener shared by several screens; the action code selects what the target does.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch; codes 0 through 9 are handled explicitly and every other value,
     * negatives included, reaches the default branch.
     */
    public final int action;
    /**
     * Typed as Object so one class can serve many screens; each branch casts it to the exact type
     * that its code expects.
     */
    public final Object target;

    public ActionClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {

            case 0:

                // The activity is reached through the fragment's mListener, which must be a
                // FilmeActivity for this cast to succeed.
                FilmeFragment filmeFragment = (FilmeFragment) target;
                ((FilmeActivity) filmeFragment.mListener).abrirIngresso();
                return;

            case 1:

                // Collects device and app details and shows them in a dialog
                ContatoActivity contatoActivity = (ContatoActivity) target;
                try {
                    // If the package lookup fails, the exception is only printed and versaoApp
                    // keeps whatever value it already had, so the dialog still opens.
                    contatoActivity.versaoApp = RalratroPlazaApplication.appContext.getPackageManager()
                            .getPackageInfo(RalratroPlazaApplication.appContext.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // The three build values are joined with slashes, so manufacturer A, brand B and
                // model C give A/B/C.
                contatoActivity.dispositivo = Build.MANUFACTURER + "/" + Build.BRAND + "/" + Build.MODEL;
                contatoActivity.versaoSistema = Build.VERSION.RELEASE;
                AlertDialogBuilder builder = new AlertDialogBuilder(contatoActivity);
                builder.setTitle(R.string.contato_informacoes_sistema);
                String mensagem = contatoActivity.getString(R.string.contato_mensagem_dialog_box);
                // The resource string must accept four arguments in this order: platform, device,
                // system version, app version.
                builder.setMessage(String.format(mensagem, contatoActivity.plataforma, contatoActivity.dispositivo,
                        contatoActivity.versaoSistema, contatoActivity.versaoApp));
                builder.setCancelable(true);
                builder.setPositiveButton("OK", new MultiActionDialogListener(1, contatoActivity));
                builder.create().show();
                return;

            case 2:

                CupomFragment cupomFragment = (CupomFragment) target;
                CupomActivity cupomActivity = (CupomActivity) cupomFragment.listener;
                // The target class is the runtime class of whatever screenRegistry returns for
                // ListarMeusCuponsActivity, so a registered subclass opens in place of the base
                // class.
                Intent cuponsIntent = new Intent(cupomActivity.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(ListarMeusCuponsActivity.class).getClass());
                // With SINGLE_TOP also set, an instance of the list already in the task is brought
                // forward with the activities above it cleared, and it receives the intent through
                // onNewIntent instead of being recreated.
                cuponsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                cuponsIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                cuponsIntent.putExtra("cupom", cupomActivity.cupom);
                cupomActivity.startActivity(cuponsIntent);
                // Finishing afterwards removes the coupon screen, so Back does not return to it.
                cupomActivity.finish();
                return;

            case 3:

                EditarContaActivity editarContaActivity = (EditarContaActivity) target;
                InputMethodManager inputMethodManager = (InputMethodManager) editarContaActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden using the clicked view's window token before the date
                // picker appears over the form.
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                DatePickerFragment newFragment = new DatePickerFragment();
                newFragment.show(editarContaActivity.getSupportFragmentManager(), "datePicker");
                return;

            case 4:

                EsqueciSenhaDialogFragment esqueciSenhaDialogFragment = (EsqueciSenhaDialogFragment) target;
                // When the e-mail is invalid, the error text is set on the input layout, the
                // dialog stays open and no request is sent.
                if (esqueciSenhaDialogFragment.emailComErro()) {
                    TextInputLayout textInputLayout =
                            (TextInputLayout) esqueciSenhaDialogFragment.view.findViewById(R.id.esqueci_minha_senha_layout
                            );
                    textInputLayout.setErrorEnabled(true);
                    textInputLayout.setError(esqueciSenhaDialogFragment.erro);
                } else {
                    // The address is read only after validation has passed.
                    esqueciSenhaDialogFragment.email = esqueciSenhaDialogFragment.editTextEmail.getText().toString();
                    EntrarContaActivity entrarContaActivity = (EntrarContaActivity) esqueciSenhaDialogFragment.requireActivity();
                    String str2 = esqueciSenhaDialogFragment.email;
                    Bundle localBundle3 = new Bundle();
                    localBundle3.putString("categoria", entrarContaActivity.truncate(entrarContaActivity.getString(R.string.ga_conta_shopping)));
                    entrarContaActivity.analytics.logEvent(localBundle3, "recuperar_senha");
                    // The progress dialog and the request are stored in fields of the activity,
                    // not in locals, so they stay reachable after this dialog is dismissed below;
                    // the user cannot cancel the progress dialog.
                    entrarContaActivity.progressDialog = ProgressDialog.show(entrarContaActivity, null, entrarContaActivity.getString(R.string.enviando), true);
                    entrarContaActivity.progressDialog.setCancelable(false);
                    // The request is built from the activity, the typed e-mail and the current
                    // session token, then started.
                    entrarContaActivity.recoverPasswordRequest = new RecoverPasswordRequest(entrarContaActivity, str2, SessaoUtil.getSessionToken(entrarContaActivity));
                    entrarContaActivity.recoverPasswordRequest.execute();
                    // The dialog is dismissed last, after the request has been started.
                    esqueciSenhaDialogFragment.getDialog().dismiss();
                }
                return;

            case 5:

                ListarCuponsActivity listarCuponsActivity = (ListarCuponsActivity) target;
                // The activity is notified first, then a search event tagged with its analytics
                // category is logged.
                listarCuponsActivity.onListLoaded();
                Bundle localBundle7 = new Bundle();
                localBundle7.putString("categoria", listarCuponsActivity.truncate(listarCuponsActivity.getAnalyticsCategory()));
                listarCuponsActivity.analytics.logEvent(localBundle7, "buscar_conteudo");
                return;

            case 6:

                ((ListarCuponsDeModalidadeFidelidadeFragment) target).verMeusCuponsFidelidade();
                return;

            case 7:

                Bundle localBundle3 = new Bundle();
                ListarLojasActivity listarLojasActivity = (ListarLojasActivity) target;
                // The search event carries both the store category and the activity's current
                // area; every cast below refers to the same ListarLojasActivity.
                localBundle3.putString("categoria", listarLojasActivity.truncate(listarLojasActivity.getString(R.string.ga_loja)));
                localBundle3.putString("area", ((ListarLojasActivity) target).truncate(((ListarLojasActivity) target).getArea()));
                ((ListarLojasActivity) target).analytics.logEvent(localBundle3, "buscar_conteudo");
                return;

            case 8:

                MenuActivity menuActivity = (MenuActivity) target;
                Intent intent;
                // The two request codes let MenuActivity tell in onActivityResult whether the
                // account screen (2) or the sign-up screen (1) returned.
                if (SessaoUtil.isLoggedIn(menuActivity)) {
                    intent = new Intent(menuActivity.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(MinhaContaActivity.class).getClass());
                    menuActivity.startActivityForResult(intent, 2);
                } else {
                    intent = new Intent(menuActivity.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(CadastrarContaActivity.class).getClass());
                    menuActivity.startActivityForResult(intent, 1);
                }
                return;

            case 9:

                Bundle localBundle2 = new Bundle();
                NotaFragment notaFragment = (NotaFragment) target;
                // The browser opening is logged with the same category, mini_browser and item keys
                // that the store screen uses for its website button, and then the note's nfeUrl is
                // opened.
                localBundle2.putString("categoria", notaFragment.truncarFirebase(notaFragment.getString(R.string.ga_fidelidade)));
                localBundle2.putString("mini_browser", notaFragment.truncarFirebase(notaFragment.getString(R.string.ga_sucesso_nao)));
                localBundle2.putString("item_nome", notaFragment.truncarFirebase(notaFragment.getString(R.string.ga_ver_nota)));
                notaFragment.getmFirebaseAnalytics().logEvent("abrir_navegador", localBundle2);
                notaFragment.abrirUrlNavegador(((NotaFragment) target).nota.nfeUrl);
                return;

            default:

                // This branch runs for every code outside 0 to 9, and target must then be the card
                // expiry dialog.
                ValidadeCartaoDialogFragment validadeCartaoDialogFragment = (ValidadeCartaoDialogFragment) target;
                // On invalid input, the message is written into the dialog's error TextView and
                // the dialog stays open.
                if (validadeCartaoDialogFragment.validadeComErro()) {
                    TextView textView = (TextView) validadeCartaoDialogFragment.view.findViewById(R.id.validade_erro);
                    textView.setText(validadeCartaoDialogFragment.erro);
                } else {
                    PagarTicketNEPOSActivity pagarTicketNEPOSActivity = (PagarTicketNEPOSActivity) validadeCartaoDialogFragment.mListener;
                    // A valid expiry is copied into the payment activity's input field, reached
                    // through the fragment's mListener, before the dialog closes.
                    pagarTicketNEPOSActivity.expiryInput.setText(validadeCartaoDialogFragment.getValidadeString());
                    validadeCartaoDialogFragment.getDialog().dismiss();
                }
                return;
        }
    }
}
