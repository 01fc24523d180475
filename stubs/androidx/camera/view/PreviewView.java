/*
 * Stands in for CameraX's PreviewView (androidx.camera:camera-view), the view that shows the camera
 * preview in the barcode screens' layouts. Without a device camera it is a plain empty frame.
 */
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PreviewView extends FrameLayout {
    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
