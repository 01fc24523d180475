/*
 * Cancel listener for the coupon screen's dialogs, where actionId picks which pending request to
 * stop. 0 stops the deep-link coupon load, 1 the coupon load, and any other value the coupon issue
 * request.
 */
package app.ui2;

import android.content.DialogInterface;

import app.request.BaseRequest;
import br.com.ralratro.mobitsplaza.VerCupomActivity;

public final class VerCupomCancelListener
  implements DialogInterface.OnCancelListener
{
  public final int actionId;
  public final VerCupomActivity activity;
  
  public VerCupomCancelListener(VerCupomActivity activity, int actionId)
  {
    this.actionId = actionId;
    this.activity = activity;
  }
  
  @Override
  public final void onCancel(DialogInterface dialog)
  {
    switch (actionId)
    {
    case 0:
    {
      BaseRequest task = activity.tarefaCupomDeeplink;
      // Each branch cancels a request only if one is still held and then clears the field, so a
      // second cancel does nothing.
      if (task != null) {
        task.cancel();
        activity.tarefaCupomDeeplink = null;
      }
      return;
    }
    case 1:
    {
      BaseRequest task = activity.tarefaCupom;
      if (task != null) {
        task.cancel();
        activity.tarefaCupom = null;
      }
      return;
    }
    default:
    {
      BaseRequest task = activity.tarefaEmitirCupom;
      if (task != null) {
        task.cancel();
        activity.tarefaEmitirCupom = null;
      }
      return;
    }
    }
  }
}
