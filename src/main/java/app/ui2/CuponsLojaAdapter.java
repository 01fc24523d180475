/*
 * Shows stores as entries in a category list on the coupon screen. Tapping one logs an analytics
 * event and then opens the coupon-by-type screen for that store. That screen's class is resolved
 * through the application's screen registry. Changes to the search text are ignored.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import app.drawer.CategoryAdapter;
import app.mall.model.Store;
import br.com.ralratro.mobitsplaza.ListarCuponsActivity;
import br.com.ralratro.mobitsplaza.ListarCuponsTipoActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.ArrayList;

public final class CuponsLojaAdapter
  extends CategoryAdapter
{
  public final ListarCuponsActivity activity;
  
  public CuponsLojaAdapter(ListarCuponsActivity activity, ArrayList<Store> stores, Context context)
  {
    // The display density passed to the base adapter is read from the activity's resources.
    super(stores, activity.getResources().getDisplayMetrics().density, context);
    this.activity = activity;
  }
  
  @Override
  public final void onCategoryClick(int position)
  {
    Intent intent = new Intent(activity.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(ListarCuponsTipoActivity.class).getClass());
    // The store is sent as a Parcelable extra under "loja", so the cast fails for any item that is
    // not Parcelable.
    intent.putExtra("loja", (Parcelable)items.get(position));
    Bundle bundle = new Bundle();
    bundle.putString("categoria", activity.truncate(activity.getString(R.string.ga_cupons_de_loja)));
    // Both logged values are passed through the activity's truncate before logging.
    bundle.putString("item_nome", activity.truncate(((Store)items.get(position)).name));
    activity.analytics.logEvent(bundle, "ver_lista_de_itens");
    activity.startActivity(intent);
  }
  
  @Override
  public final void onSearchTextChanged(String text) {}
}
