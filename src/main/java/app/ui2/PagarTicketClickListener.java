/*
 * Dialog button listener for the parking ticket payment screen, with actionId choosing the
 * response. It can pay with the saved card, close the screen, retry the ticket query, do nothing,
 * or forget the saved card and switch the layout back to new-card entry.
 */
package app.ui2;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import app.utils.CardPreferences;
import br.com.ralratro.mobitsplaza.PagarTicketNEPOSActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public final class PagarTicketClickListener
  implements DialogInterface.OnClickListener
{
  public final int actionId;
  public final PagarTicketNEPOSActivity activity;
  
  public PagarTicketClickListener(PagarTicketNEPOSActivity activity, int actionId)
  {
    this.actionId = actionId;
    this.activity = activity;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    switch (actionId)
    {
    case 0:
      // Actions 0 and 5 do nothing; action 1 submits the payment and then breaks out.
      break;
    case 1:
      // Pays with the saved card token (ticket.tag); false marks it as not freshly encrypted.
      activity.submitPayment(activity.ticket.tag, false);
      break;
    case 2:
      activity.finish();
      return;
    case 3:
      activity.finish();
      return;
    case 4:
      // queryRetried is cleared first so the new query starts out as not yet retried.
      activity.queryRetried = false;
      activity.queryTicket();
      return;
    case 5:
      return;
    default:
    {
      // Any actionId above 5 removes the stored card for the user's code, hides the saved-card
      // view, and shows the new-card entry and the save option again.
      CardPreferences.clearCardPreferences(activity.activity, activity.userSession.getNeposCode());
      activity.savedCardLayout.setVisibility(View.GONE);
      activity.noCardLayout.setVisibility(View.VISIBLE);
      activity.saveCardCheckBox.setVisibility(View.VISIBLE);
      Bundle bundle = new Bundle();
      bundle.putString("categoria", activity.truncate(activity.getString(R.string.ga_estacionamento)));
      bundle.putString("item_tipo", activity.truncate(activity.getString(R.string.ga_cartao)));
      activity.analytics.logEvent(bundle, "apagar_item");
      // savedCardLabel is set to the ga_sucesso_nao string after the card is cleared.
      activity.savedCardLabel = activity.getString(R.string.ga_sucesso_nao);
      return;
    }
    }
  }
}
