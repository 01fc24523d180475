/*
 * Click listener on the card payment screen. Action 0 scans a card if camera permission is granted
 * and otherwise asks for it. Any other action opens the expiry-date dialog filled with the current
 * expiry text.
 */
package app.ui2;

import android.os.Bundle;
import android.view.View;

import br.com.ralratro.mobitsplaza.PagarTicketNEPOSActivity;
import br.com.ralratro.mobitsplaza.ValidadeCartaoDialogFragment;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class ValidadeCartaoClickListener
  implements View.OnClickListener
{
  public final int actionId;
  public final PagarTicketNEPOSActivity activity;
  
  public ValidadeCartaoClickListener(PagarTicketNEPOSActivity activity, int actionId)
  {
    this.actionId = actionId;
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    switch (actionId)
    {
    case 0:
    {
      // 0 is PackageManager.PERMISSION_GRANTED; without it, permission is requested with request
      // code 1 and no scan starts on this click.
      if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == 0)
      {
        activity.scanCard();
      }
      else
      {
        ActivityCompat.requestPermissions(activity, new String[] { "android.permission.CAMERA" }, 1);
      }
      return;
    }
    default:
    {
      ValidadeCartaoDialogFragment dialogFragment = new ValidadeCartaoDialogFragment();
      Bundle arguments = new Bundle();
      // The current expiry field text is passed as the dialog's VALIDADE argument.
      arguments.putString(ValidadeCartaoDialogFragment.VALIDADE, activity.expiryInput.getText().toString());
      dialogFragment.setArguments(arguments);
      dialogFragment.show(activity.getSupportFragmentManager(), "ValidadeCartaoDialogFragment");
      return;
    }
    }
  }
}
