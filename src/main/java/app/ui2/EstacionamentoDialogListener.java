/*
 * Dialog button listener for the parking fragment: action 0 sends the user to the start screen
 * through the fragment, and any other action closes the hosting activity.
 */
package app.ui2;

import android.content.DialogInterface;

import br.com.ralratro.mobitsplaza.EstacionamentoNEPOSFragment;

public final class EstacionamentoDialogListener
  implements DialogInterface.OnClickListener
{
  public final int actionId;
  public final EstacionamentoNEPOSFragment fragment;
  
	public EstacionamentoDialogListener(EstacionamentoNEPOSFragment fragment, int actionId)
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
	      // requireActivity throws if the fragment is not attached, so both branches must run
	      // while the fragment is still in its activity.
	      fragment.irParaInicio(fragment.requireActivity());
	      return;
	    default: 
	      fragment.requireActivity().finish();
	      return;
	    }
	  }
}
