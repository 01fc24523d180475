/*
 * Picasso target for a show's image that hides the progress bar whether loading succeeds or fails.
 * On success it stores the bitmap on the fragment and then displays it.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.view.View;

import br.com.ralratro.mobitsplaza.EspetaculoFragment;

public final class EspetaculoImageCallback
  implements com.squareup.picasso.Target
{
  public final EspetaculoFragment fragment;
  public final ProgressBar progressBar;
  public final ImageView imageView;
  
  public EspetaculoImageCallback(EspetaculoFragment fragment, ProgressBar progressBar, ImageView imageView)
  {
    this.fragment = fragment;
    this.progressBar = progressBar;
    this.imageView = imageView;
  }
  
  @Override
  public final void onBitmapLoaded(Bitmap bitmap, com.squareup.picasso.Picasso.LoadedFrom from)
  {
    progressBar.setVisibility(View.GONE);
    // The bitmap is stored on the fragment before being shown, so the fragment holds the last
    // loaded image and the view shows that same object.
    fragment.imagemEspetaculo = bitmap;
    imageView.setImageBitmap(fragment.imagemEspetaculo);
  }
  
  @Override
  public final void onBitmapFailed(Exception e, android.graphics.drawable.Drawable errorDrawable)
  {
    // On failure the image view is left as it was; only the progress bar changes.
    progressBar.setVisibility(View.GONE);
  }
  
  @Override
  public final void onPrepareLoad(android.graphics.drawable.Drawable placeHolderDrawable) {}
}
