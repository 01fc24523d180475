/*
 * When the terms checkbox on the payment screen is ticked, opens the terms-of-use screen for a
 * result, but only if the current user has not yet accepted and terms are available.
 */
package app.ui2;

import android.content.Intent;
import android.widget.CompoundButton;

import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.PagarTicketNEPOSActivity;
import br.com.ralratro.mobitsplaza.TermoDeUsoActivity;

public final class TermoDeUsoCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  public final PagarTicketNEPOSActivity activity;
  
  public TermoDeUsoCheckListener(PagarTicketNEPOSActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton button, boolean isChecked)
  {
    // Acceptance is stored per getCpf value in the TERMODEUSO preferences, so each user must
    // accept separately; unchecking never opens the screen.
    if ((isChecked) && (!activity.getSharedPreferences("TERMODEUSO", 0).getBoolean("ACEITETERMOV1" + activity.userSession.getCpf(), false)) && (activity.termsAvailable))
    {
      Intent intent = new Intent(activity.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(TermoDeUsoActivity.class).getClass());
      intent.putExtra("URL", "file:///android_asset/estacionamento_termo_uso.html");
      // The screen is opened with request code 107, so its result returns to the activity under
      // that code.
      activity.startActivityForResult(intent, 107);
    }
  }
}
