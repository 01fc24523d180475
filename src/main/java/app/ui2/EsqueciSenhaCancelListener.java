/*
 * Dialog button listener for the forgotten-password dialog: action 0 cancels the fragment's
 * dialog, and any other action does nothing.
 */
package app.ui2;

import android.content.DialogInterface;

import br.com.ralratro.mobitsplaza.EsqueciSenhaDialogFragment;

public final class EsqueciSenhaCancelListener
  implements DialogInterface.OnClickListener
{
  public final int actionId;
  public final EsqueciSenhaDialogFragment fragment;
  
  public EsqueciSenhaCancelListener(EsqueciSenhaDialogFragment fragment, int actionId)
  {
    this.actionId = actionId;
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    switch (actionId)
    {
    case 0:
      // cancel() is used rather than dismiss(), so the dialog's cancel listener runs before it is
      // dismissed.
      fragment.getDialog().cancel();
      return;
    default:
      return;
    }
  }
}
