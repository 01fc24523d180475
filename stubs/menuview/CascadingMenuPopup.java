/*
 * Stand-in for AppCompat's CascadingMenuPopup (package-private): the sub-menu hover handler and
 * the menus showing.
 */
package menuview;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class CascadingMenuPopup {
    public final Handler subMenuHoverHandler = new Handler(Looper.getMainLooper());
    public final List showingMenus = new ArrayList();
}
