/*
 * Click listener for the coupon detail fragment, with actionId choosing the button. Action 0 logs
 * that issuing has started. It then sends a logged-out user to account creation, asks for
 * confirmation before spending points on a loyalty coupon, or issues the coupon at once. Action 1
 * goes to the full coupon list. Any other action opens the coupon's link, in the external browser
 * when linkMode is "browser" and through abrirUrl otherwise, and logs which path was used.
 */
package app.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.mall.model.Offer;
import br.com.ralratro.mobitsplaza.CadastrarContaActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.VerCupomActivity;
import br.com.ralratro.mobitsplaza.VerCupomFragment;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;
import dialog.AlertDialogBuilder;
import sessao.SessaoUtil;
import validation.CpfValidator;

public final class VerCupomClickListener
  implements View.OnClickListener
{
  public final int actionId;
  public final VerCupomFragment fragment;
  
  public VerCupomClickListener(VerCupomFragment fragment, int actionId)
  {
    this.actionId = actionId;
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    switch (actionId)
    {
    case 0:
    {
      VerCupomListener listener = fragment.listener;
      Offer cupom = fragment.cupom;
      // The fragment's listener is cast to VerCupomActivity; any other implementation throws on
      // this cast.
      VerCupomActivity activity = (VerCupomActivity)listener;
      Bundle bundle = new Bundle();
      bundle.putString("categoria", activity.truncate(activity.getString(R.string.ga_cupom)));
      bundle.putString("item_id", activity.truncate(String.valueOf(cupom.id)));
      bundle.putString("item_nome", activity.truncate(cupom.description));
      activity.analytics.logEvent(bundle, "emitir_item_iniciado");
      // Login is checked after logging, so the start event is recorded even when the user is sent
      // to sign up first.
      if (!SessaoUtil.isLoggedIn(activity)) {
        Intent intent = new Intent(activity.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(CadastrarContaActivity.class).getClass());
        intent.putExtra("index_tela", 108);
        // Sign-up is opened for a result with request code 4000 and screen index 108.
        activity.startActivityForResult(intent, 4000);
      } else if (cupom.isLoyaltyOffer()) {
        AlertDialogBuilder builder = new AlertDialogBuilder(activity);
        builder.setTitle(CpfValidator.formatLabel(activity.getString(R.string.resgatar_cupom)));
        // The points text comes from the activity's cupom, not the fragment's, formatted by
        // formatPoints.
        builder.setMessage(String.format(activity.getString(R.string.usar_pontos_fidelidade), activity.cupom.formatPoints()));
        // The dialog cannot be cancelled, so the user must choose: yes goes to
        // VerCupomDialogClickListener action 3 and no goes to DismissDialogClickListener action 4.
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.nao, new DismissDialogClickListener(4));
        builder.setPositiveButton(R.string.sim, new VerCupomDialogClickListener(activity, 3));
        builder.show();
      } else {
        activity.emitirCupom();
      }
      return;
    }
    case 1:
      fragment.irParaTodosOsCupons();
      return;
    default:
    {
      Bundle bundle = new Bundle();
      bundle.putString("categoria", fragment.truncarFirebase(fragment.getString(R.string.ga_cupom)));
      bundle.putString("item_id", fragment.truncarFirebase(String.valueOf(fragment.cupom.id)));
      // A null linkMode counts as not "browser" and takes the abrirUrl path.
      if (fragment.cupom.linkMode != null && fragment.cupom.linkMode.equals("browser")) {
        fragment.abrirUrlNavegador(fragment.cupom.linkUrl);
        // mini_browser is logged as nao for the external browser and sim for abrirUrl.
        bundle.putString("mini_browser", fragment.truncarFirebase("nao"));
      } else {
        fragment.abrirUrl(fragment.cupom.linkUrl);
        bundle.putString("mini_browser", fragment.truncarFirebase("sim"));
      }
      fragment.getmFirebaseAnalytics().logEvent(bundle, "abrir_navegador");
      return;
    }
    }
  }
}
