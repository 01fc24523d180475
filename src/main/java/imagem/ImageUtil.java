package imagem;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The decorative pictures of the menu header and the account screens, fitted to the screen.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /**
     * The bitmap scaled to the screen's width, keeping its proportions; a bitmap that could not be
     * decoded (null) stays null.
     */
    public static Bitmap prepareBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() == 0) {
            return bitmap;
        }
        int width = context.getResources().getDisplayMetrics().widthPixels;
        if (width <= 0 || width == bitmap.getWidth()) {
            return bitmap;
        }
        int height = Math.max(1, Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
