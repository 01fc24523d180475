/*
 * Click listener for the parking fragment whose actionId chooses between starting payment, for 0,
 * and launching a barcode scan, for any other value.
 */
package app.ui2;

import android.view.View;

import br.com.ralratro.mobitsplaza.EstacionamentoNEPOSFragment;

public final class EstacionamentoClickListener
  implements View.OnClickListener
{
  public final int actionId;
  public final EstacionamentoNEPOSFragment fragment;
  
  public EstacionamentoClickListener(EstacionamentoNEPOSFragment fragment, int actionId)
  {
    this.actionId = actionId;
    this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view)
  {
    switch (actionId)
    {
    case 0: 
      fragment.pagar();
      return;
    default: 
      // Every non-zero actionId lands here and passes 2031 to the scan.
      fragment.escanearCodigoBarras(2031);
      return;
    }
  }
}
