/*
 * Picasso Target for an event's picture. On a successful load it puts the bitmap into the image
 * view and also stores it in the fragment's imagemEvento field. On a failed load it hides the
 * view.
 */
package ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import br.com.ralratro.mobitsplaza.EventoFragment;

/**
 * Picasso target of an event's picture: shows it and keeps it on the fragment for sharing.
 */
public final class Source implements Target {
    public final EventoFragment fragment;
    public final ImageView imageView;

    public Source(EventoFragment fragment, ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        fragment.imagemEvento = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // GONE rather than INVISIBLE, so the failed picture takes no room in the layout.
        imageView.setVisibility(ImageView.GONE);
    }

    /**
     * Nothing is shown while the picture loads.
     */
    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
