/*
 * Stands in for ProfileInstaller's private Handler28Impl (androidx.profileinstaller): an
 * asynchronous main-looper handler where the platform has one.
 */
package profileinit;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public final class HandlerFactory {
    private HandlerFactory() {
    }

    public static Handler create(Looper looper) {
        return Build.VERSION.SDK_INT >= 28 ? Handler.createAsync(looper) : new Handler(looper);
    }
}
