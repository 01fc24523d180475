/*
 * Click handler for revoking a partner that shows a confirmation dialog naming the partner. Only
 * the OK button starts the deletion, through ParceiroExclusaoListener.
 */
package app.ui2;

import android.view.View;

import br.com.ralratro.mobitsplaza.ParceirosActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;
import dialog.AlertDialogBuilder;

public final class ParceiroRevogacaoClickListener
  implements View.OnClickListener
{
  public final ParceirosActivity activity;
  public final String partnerName;
  public final String partnerId;
  public final String partnerToken;
  
  public ParceiroRevogacaoClickListener(ParceirosActivity activity, String partnerName, String partnerId, String partnerToken)
  {
    this.activity = activity;
    this.partnerName = partnerName;
    this.partnerId = partnerId;
    this.partnerToken = partnerToken;
  }
  
  @Override
  public final void onClick(View view)
  {
    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
    builder.setMessage(activity.getString(R.string.parceiro_alerta_revogacao, partnerName));
    builder.setPositiveButton(R.string.ok, new ParceiroExclusaoListener(activity, partnerId, partnerToken));
    // A null listener on Cancel means that button only closes the dialog.
    builder.setNegativeButton(R.string.cancelar, null);
    builder.create().show();
  }
}
