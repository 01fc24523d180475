package app.ui2;

import br.com.ralratro.mobitsplaza.VerCupomActivity;
import callback.ResultCallback;

/**
 * Result callback that finishes the coupon activity only when finishOnResult is set.
 */
public final class VerCupomResultCallback
  extends ResultCallback
{
  public final VerCupomActivity activity;
  public final boolean finishOnResult;
  
  public VerCupomResultCallback(VerCupomActivity activity)
  {
    super();
    this.activity = activity;
    finishOnResult = false;
  }
  
  @Override
  public final void onResult(int event, Object result)
  {
    if (finishOnResult) {
      activity.finish();
    }
  }
}
