package app.drawer;

import android.content.Intent;
import android.view.View;

import br.com.ralratro.mobitsplaza.CadastrarContaActivity;
import br.com.ralratro.mobitsplaza.MinhaContaActivity;

import sessao.SessaoUtil;

/**
 * Clicks in the drawer: mode 0 is the toolbar's up indicator (opens or closes the drawer), mode 1
 * the header's account button (the account when logged in, request 2, else sign-up, request 1).
 */
public final class DrawerClickListener implements View.OnClickListener {

    public final DrawerDelegate delegate;
    public final int mode;

    public DrawerClickListener(DrawerDelegate delegate, int mode) {
        this.delegate = delegate;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                if (delegate.drawerLayout.isDrawerOpen(delegate.navigationView)) {
                    delegate.drawerLayout.closeDrawer(delegate.navigationView);
                } else {
                    delegate.drawerLayout.openDrawer(delegate.navigationView);
                }
                break;
            default:
                delegate.drawerLayout.closeDrawer(delegate.navigationView);
                if (SessaoUtil.isLoggedIn(delegate.activity)) {
                    delegate.activity.startActivityForResult(new Intent(delegate.activity, MinhaContaActivity.class), 2);
                } else {
                    delegate.activity.startActivityForResult(new Intent(delegate.activity, CadastrarContaActivity.class), 1);
                }
                break;
        }
    }
}
