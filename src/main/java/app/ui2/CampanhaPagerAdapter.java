/*
 * Supplies the campaign pages of a ViewPager on the coupon listing screen. Each page is inflated
 * from a layout, and Picasso loads its image from the application's base URL joined to the shop's
 * image path. A tap on a page goes to a click dispatcher that carries the page position. The page
 * count is read from the activity's campaigns list, while each page's image comes from the items
 * list at the same position.
 */
package app.ui2;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.mall.model.Shop;
import br.com.ralratro.mobitsplaza.ListarCuponsActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;
import app.callback.CouponLoadCallback;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public final class CampanhaPagerAdapter
  extends PagerAdapter implements app.pager.PagerSource
{
  public final ListarCuponsActivity activity;
  public final ArrayList<Shop> items;
  public final LayoutInflater inflater;
  
  public CampanhaPagerAdapter(ListarCuponsActivity activity, Context context, ArrayList<Shop> items) {
	  super();
	    this.activity = activity;
	    this.items = items;
	    // The inflater is looked up once from the given context and reused for every page.
	    this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
  }
  
  @Override
  public final void destroyItem(ViewGroup container, int position, Object object)
  {
    // Each page is added to the container as its own root view, so the object handed back here is
    // that view and can be removed directly.
    container.removeView((View)object);
  }
  
  @Override
  public final int getCount()
  {
    return activity.campaigns.size();
  }
  
  @Override
  public final Object instantiateItem(ViewGroup container, int position)
  {
    View view = inflater.inflate(R.layout.campanha_pager_item, container, false);
    RelativeLayout itemLayout = (RelativeLayout)view.findViewById(R.id.campanha_pager_item_id);
    ImageView imageView = (ImageView)view.findViewById(R.id.campanha_imageview);
    LinearLayout placeholder = (LinearLayout)view.findViewById(R.id.campanha_placeholder);
    // Children of the page layout are clipped to the layout's outline.
    itemLayout.setClipToOutline(true);
    com.squareup.picasso.Picasso picasso = com.squareup.picasso.Picasso.get();
    Uri uri = Uri.parse(RalratroPlazaApplication.getBaseUrl() + ((Shop)items.get(position)).imageUrl);
    // The callback gets the image view and its placeholder layout so it can update them when
    // loading ends; 21 is passed through unchanged.
    picasso.load(uri).into(imageView, new CouponLoadCallback(this, imageView, placeholder, 21));
    itemLayout.setOnClickListener(new ClickDispatcher(position, 0, this));
    // The view is added before being returned, and isViewFromObject matches the two by identity.
    container.addView(view);
    return view;
  }
  
  @Override
  public final boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }
}
