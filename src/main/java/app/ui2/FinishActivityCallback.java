/*
 * Snackbar callback that closes a screen once the snackbar is dismissed. type picks how target is
 * cast: 0 as EventoActivity, 1 as LojaActivity, 2 as PromocaoActivity, and anything else as a
 * VerCupomFragment, whose hosting activity is finished.
 */
package app.ui2;

import br.com.ralratro.mobitsplaza.EventoActivity;
import br.com.ralratro.mobitsplaza.LojaActivity;
import br.com.ralratro.mobitsplaza.PromocaoActivity;
import br.com.ralratro.mobitsplaza.VerCupomFragment;
import com.google.android.material.snackbar.Snackbar;

public final class FinishActivityCallback
	  extends Snackbar.Callback
	{
	public final Object target;
	public final int type;
	  
	public FinishActivityCallback(int type, Object target)
	  {
	    super();
	    this.type = type;
	    this.target = target;
	  }
	  
	  /**
	   * The dismissal event is not consulted, so the screen closes however the snackbar went away.
	   * A target whose class does not match type throws ClassCastException.
	   */
	  public final void finishTarget(int event)
	  {
	    switch (type)
	    {
	    case 0: 
	      ((EventoActivity)target).finish();
	      return;
	    case 1: 
	      ((LojaActivity)target).finish();
	      return;
	    case 2: 
	      ((PromocaoActivity)target).finish();
	      return;
	    default: 
	      ((VerCupomFragment)target).requireActivity().finish();
	      return;
	    }
	  }
	  
	  @Override
	  public final void onDismissed(Snackbar result, int event)
	  {
	    finishTarget(event);
	  }
	}
