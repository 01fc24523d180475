/*
 * Snackbar callback that finishes the coupon activity on dismissal only when finishOnResult is
 * set; this constructor sets it to false.
 */
package app.ui2;

import br.com.ralratro.mobitsplaza.VerCupomActivity;
import com.google.android.material.snackbar.Snackbar;

public final class VerCupomResultCallback
  extends Snackbar.Callback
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
  public final void onDismissed(Snackbar result, int event)
  {
    if (finishOnResult) {
      activity.finish();
    }
  }
}
