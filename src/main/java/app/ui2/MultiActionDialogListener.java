/*
 * Serves as the click, dismiss and cancel listener for dialogs on many screens; kind chooses the
 * action and target holds the screen or fragment it acts on. Most kinds send the user back to the
 * start through returnToStart or irParaInicio. Some dismiss the dialog and close the screen, and
 * kind 12 shares a store by SMS or email. target must be of the type its kind casts it to, or the
 * cast throws ClassCastException. Dismiss and cancel events are routed into onClick, so one switch
 * covers all three events.
 */
package app.ui2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import br.com.ralratro.mobitsplaza.EditarContaActivity;
import br.com.ralratro.mobitsplaza.ExibirSiteActivity;
import br.com.ralratro.mobitsplaza.ExtratoFidelidadeActivity;
import br.com.ralratro.mobitsplaza.ExtratoNEPOSActivity;
import br.com.ralratro.mobitsplaza.FotoVitrineZoomActivity;
import br.com.ralratro.mobitsplaza.ListarCuponsDeModalidadeFidelidadeFragment;
import br.com.ralratro.mobitsplaza.ListarCuponsFidelidadeFragment;
import br.com.ralratro.mobitsplaza.ListarMeusCuponsActivity;
import br.com.ralratro.mobitsplaza.ListarNotasActivity;
import br.com.ralratro.mobitsplaza.LoginFidelidadeActivity;
import br.com.ralratro.mobitsplaza.LojaActivity;
import br.com.ralratro.mobitsplaza.MeusDadosFidelidadeFragment;
import br.com.ralratro.mobitsplaza.NoticiaFragment;
import br.com.ralratro.mobitsplaza.PromocaoActivity;
import br.com.ralratro.mobitsplaza.TermoDeUsoActivity;
import br.com.ralratro.mobitsplaza.TipoEnvioNotasActivity;
import br.com.ralratro.mobitsplaza.TrocarSenhaContaActivity;
import br.com.ralratro.mobitsplaza.VerCupomActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public final class MultiActionDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnCancelListener {
    public final int kind;
    /**
     * Typed as Object because the kinds act on activities and fragments alike; each case casts it
     * to the one type it expects.
     */
    public final Object target;

    public MultiActionDialogListener(int numero, Object object) {
        this.kind = numero;
        this.target = object;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.kind;
        Object object = this.target;
        switch (i) {
            // Kind 0 ignores the event entirely.
            case 0: {
                break;
            }
            case 1: {
                dialog.cancel();
                break;
            }
            // Kinds 2, 4, 5, 9, 10, 11, 15, 17, 18 and the default pass the screen to
            // returnToStart. Each uses whichever field holds the activity on that screen (self or
            // activity), while kind 9 passes the activity object itself.
            case 2: {
                ((BaseActivity) object).returnToStart(((EditarContaActivity) object).self);
                break;
            }
            case 3: {
                // Kinds 3, 6, 14 and 16 dismiss the dialog before finishing the screen, so the
                // dialog does not outlive the window it is attached to.
                dialog.dismiss();
                ((ExibirSiteActivity) object).finish();
                break;
            }
            case 4: {
                ((ExtratoFidelidadeActivity) object).returnToStart(((ExtratoFidelidadeActivity) object).self);
                break;
            }
            case 5: {
                ExtratoNEPOSActivity extratoNEPOSActivity = (ExtratoNEPOSActivity) object;
                ((BaseActivity) object).returnToStart(extratoNEPOSActivity.self);
                break;
            }
            case 6: {
                dialog.dismiss();
                ((FotoVitrineZoomActivity) object).finish();
                break;
            }
            case 7: {
                // Kinds 7 and 8 take the context from requireContext, which throws
                // IllegalStateException when the fragment is not attached. Kind 13 passes
                // getContext, which is null in that state.
                ListarCuponsDeModalidadeFidelidadeFragment cuponsModalidadeFidelidadeFragment = (ListarCuponsDeModalidadeFidelidadeFragment) object;
                cuponsModalidadeFidelidadeFragment.irParaInicio(cuponsModalidadeFidelidadeFragment.requireContext());
                break;
            }
            case 8: {
                ListarCuponsFidelidadeFragment cuponsFidelidadeFragment = (ListarCuponsFidelidadeFragment) object;
                cuponsFidelidadeFragment.irParaInicio(cuponsFidelidadeFragment.requireContext());
                break;
            }
            case 9: {
                BaseActivity listarMeusCuponsActivity = (ListarMeusCuponsActivity) object;
                listarMeusCuponsActivity.returnToStart(listarMeusCuponsActivity);
                break;
            }
            case 10: {
                ListarNotasActivity listarNotasActivity = (ListarNotasActivity) object;
                listarNotasActivity.returnToStart(listarNotasActivity.self);
                break;
            }
            case 11: {
                ((LoginFidelidadeActivity) object).returnToStart(((LoginFidelidadeActivity) object).activity);
                break;
            }
            case 12: {
                // Kind 12 is the only kind that reads which: row 0 of the list shares by email and
                // every other value shares by SMS. onDismiss and onCancel pass BUTTON_NEUTRAL
                // (-3), so a dismiss routed here would take the SMS path.
                if (which != 0) {
                    // Both share paths log an "abrir_aplicativo" event naming the store section,
                    // the store and the app used (ga_sms or ga_email) before any app is opened.
                    Bundle bundle__saida = new Bundle();
                    bundle__saida.putString("categoria",
                            ((LojaActivity) object).formatAnalyticsValue(((LojaActivity) object).getString(R.string.ga_loja)));
                    bundle__saida.putString("item_nome",
                            ((LojaActivity) object).formatAnalyticsValue(((LojaActivity) object).loja.name));
                    bundle__saida.putString("aplicativo",
                            ((LojaActivity) object).formatAnalyticsValue(((LojaActivity) object).getString(R.string.ga_sms)));
                    ((LojaActivity) object).analytics.logEvent(bundle__saida, "abrir_aplicativo");

                    // The invite text is mensagem_sms_convite filled with the store name and then
                    // the full shopping name.
                    String _smsText = ((LojaActivity) object).getString(R.string.mensagem_sms_convite,
                            ((LojaActivity) object).loja.name,
                            ((LojaActivity) object).getString(R.string.nome_extenso_shopping));
                    // The intent is started from the helper's activity, which also owns the error
                    // dialog shown when no app handles the sms: URI.
                    Activity _activity = ((LojaActivity) object).helper.activity;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // An ACTION_VIEW on a bare sms: URI opens a messaging app with no recipient,
                    // so the user picks one. The message goes in the sms_body extra.
                    intent.setData(Uri.parse("sms:"));
                    intent.putExtra("sms_body", _smsText);
                    try {
                        _activity.startActivity(intent);
                    } catch (ActivityNotFoundException exception) {
                        AppUtils.showErrorDialog(_activity, R.string.erro_sms);
                    }
                    break;
                } else {
                    Bundle bundle__saida = new Bundle();
                    bundle__saida.putString("categoria",
                            ((LojaActivity) object).formatAnalyticsValue(((LojaActivity) object).getString(R.string.ga_loja)));
                    bundle__saida.putString("item_nome",
                            ((LojaActivity) object).formatAnalyticsValue(((LojaActivity) object).loja.name));
                    bundle__saida.putString("aplicativo",
                            ((LojaActivity) object).formatAnalyticsValue(((LojaActivity) object).getString(R.string.ga_email)));
                    ((LojaActivity) object).analytics.logEvent(bundle__saida, "abrir_aplicativo");

                    // The subject is filled with the store name and the full shopping name, while
                    // the body string takes no arguments. The empty recipient leaves the address
                    // for the user to fill in.
                    String _assunto = ((LojaActivity) object).getString(R.string.assunto_email_convite, ((LojaActivity) object).loja.name,
                            ((LojaActivity) object).getString(R.string.nome_extenso_shopping));
                    String _saida = ((LojaActivity) object).getString(R.string.mensagem_email_convite);
                    ((LojaActivity) object).helper.sendEmail("", _assunto, _saida);
                    break;
                }
            }
            case 13: {
                MeusDadosFidelidadeFragment dadosFidelidadeFragment = (MeusDadosFidelidadeFragment) object;
                dadosFidelidadeFragment.irParaInicio(dadosFidelidadeFragment.getContext());
                break;
            }
            case 14: {
                dialog.dismiss();
                ((NoticiaFragment) object).requireActivity().finish();
                break;
            }
            case 15: {
                ((PromocaoActivity) object).returnToStart(((PromocaoActivity) object).activity);
                break;
            }
            case 16: {
                dialog.dismiss();
                TermoDeUsoActivity termoDeUsoActivity = (TermoDeUsoActivity) object;
                termoDeUsoActivity.finish();
                break;
            }
            case 17: {
                ((TipoEnvioNotasActivity) object).returnToStart(((TipoEnvioNotasActivity) object).activity);
                break;
            }
            case 18: {
                ((TrocarSenhaContaActivity) object).returnToStart(((TrocarSenhaContaActivity) object).activity);
                break;
            }
            // The default covers every kind above 18 and any negative kind, so an unexpected kind
            // casts target to VerCupomActivity.
            default: {
                ((VerCupomActivity) object).returnToStart(((VerCupomActivity) object).activity);
                break;
            }
        }
    }

    /** Dismiss and cancel listeners (kinds 3, 6, 16) run the same action as a click. */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
    }
}
