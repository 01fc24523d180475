package app.callback;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.adapter.CouponViewHolder;
import app.adapter.RewardViewHolder;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;
import com.squareup.picasso.Callback;

/**
 * Picasso callback for coupon, campaign, store and mall pictures. Modes: 21 campaign page
 * (image view, placeholder), 22 and 23 store and mall photo (progress bar, image view), 24
 * reward list (coupon, holder), 25 my-coupons list (holder, coupon).
 */
public final class CouponLoadCallback implements Callback {
    public final Object owner;
    public final Object first;
    public final Object second;
    public final int mode;

    public CouponLoadCallback(Object owner, Object first, Object second, int mode) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.mode = mode;
    }

    private ImageView image() {
        switch (mode) {
            case 21:
                return (ImageView) first;
            case 22:
            case 23:
                ((ProgressBar) first).setVisibility(View.GONE);
                return (ImageView) second;
            case 24:
                return ((RewardViewHolder) second).image;
            default:
                return ((CouponViewHolder) first).image;
        }
    }

    @Override
    public void onSuccess() {
        ImageView image = image();
        if (mode == 21) {
            // The picture takes the placeholder's place.
            ((View) second).setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            return;
        }
        image.setBackgroundResource(android.R.color.transparent);
    }

    @Override
    public void onError(Exception e) {
        ImageView image = image();
        if (mode == 21) {
            ((View) second).setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
            return;
        }
        image.setBackgroundResource(R.color.fundo_imagem);
    }
}
