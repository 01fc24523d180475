/*
 * Stand-in for AppCompat's ToolbarActionBar (package-private in appcompat): the decor toolbar
 * wrapper (a: its toolbar, z: the toolbar's menu view) and the window callback.
 */
package actionbar;

import android.view.Window;

import androidx.appcompat.widget.ActionMenuView;

public class ToolbarActionBar {
    public Decor decorToolbar = new Decor();
    public Window.Callback windowCallback;

    public static class Decor {
        public Bar a = new Bar();
    }

    public static class Bar {
        public ActionMenuView z;
    }
}
