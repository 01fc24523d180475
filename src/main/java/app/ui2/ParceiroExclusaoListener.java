/*
 * Confirm-button handler that deletes a partner. It shows a progress dialog on the activity and
 * logs that the deletion has started. It then builds and runs a DeletePartnerRequest with the
 * session token, the partner id, the current time and the lower-cased partner name. The progress
 * dialog and the request are both kept in the activity's fields.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import app.request.DeletePartnerRequest;
import br.com.ralratro.mobitsplaza.ParceirosActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;
import sessao.SessaoUtil;

public final class ParceiroExclusaoListener
  implements DialogInterface.OnClickListener
{
  public final ParceirosActivity activity;
  public final String partnerName;
  public final String partnerId;
  
  public ParceiroExclusaoListener(ParceirosActivity activity, String partnerName, String partnerId)
  {
    this.activity = activity;
    this.partnerName = partnerName;
    this.partnerId = partnerId;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    activity.progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.carregando), true);
    // The user cannot dismiss the progress dialog while the request runs.
    activity.progressDialog.setCancelable(false);
    // The lower-cased name is used both as the logged item type and as the request's type
    // argument.
    String partnerType = partnerName.toLowerCase();
    Bundle bundle = new Bundle();
    bundle.putString("categoria", activity.truncate(activity.getString(R.string.ga_parceiro)));
    bundle.putString("item_tipo", activity.truncate(partnerType));
    activity.analytics.logEvent(bundle, "excluir_item_iniciado");
    activity.req = new DeletePartnerRequest(activity, SessaoUtil.getSessionToken(activity), partnerId, System.currentTimeMillis(), partnerType);
    activity.req.execute();
  }
}
