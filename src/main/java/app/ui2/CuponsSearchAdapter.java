/*
 * Category list adapter for the coupon screen that forwards both category taps and search text to
 * the activity, which holds all handling for them.
 */
package app.ui2;

import android.content.Context;

import app.drawer.CategoryAdapter;
import br.com.ralratro.mobitsplaza.ListarCuponsActivity;

public final class CuponsSearchAdapter
  extends CategoryAdapter
{
  public final ListarCuponsActivity activity;
  
  public CuponsSearchAdapter(ListarCuponsActivity activity, int type, Context context)
  {
    // The adapter is built on the activity's own categories list; type is handed to the base
    // adapter unchanged.
    super(activity.categories, activity.getResources().getDisplayMetrics().density, type, context);
    this.activity = activity;
  }
  
  @Override
  public final void onCategoryClick(int position)
  {
    activity.onCategoryClick(position);
  }
  
  @Override
  public final void onSearchTextChanged(String text)
  {
    activity.onSearchTextChanged(text);
  }
}
