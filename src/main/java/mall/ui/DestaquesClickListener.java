/*
 * One click handler serves four highlight targets, and the index fixed at construction decides
 * which list screen opens. Each branch asks the application's screenRegistry to resolve a screen
 * class, builds an explicit Intent on the application context, and starts it from the activity.
 */
package mall.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import br.com.ralratro.mobitsplaza.ListarCuponsActivity;
import br.com.ralratro.mobitsplaza.ListarEventosActivity;
import br.com.ralratro.mobitsplaza.ListarNoticiasActivity;
import br.com.ralratro.mobitsplaza.ListarPromocoesActivity;
import br.com.ralratro.mobitsplaza.RalratroPlazaApplication;
import br.com.ralratro.mobitsplaza.shoppingmueller.DestaquesActivity;

public final class DestaquesClickListener implements View.OnClickListener {
    public final DestaquesActivity activity;
    public final int index;

    public DestaquesClickListener(DestaquesActivity activity, int i) {
        this.index = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.activity;
        // Index 0 opens events, 1 news and 2 promotions; any other value, including negatives or 3
        // and above, falls through to coupons.
        switch (index) {
            case 0:
                int i = DestaquesActivity.DEFAULT_VALUE;
                // The Intent targets the runtime class of the object the registry returns, not the
                // class passed in, so the registry decides which concrete activity opens.
                context.startActivity(
                        new Intent(context.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(ListarEventosActivity.class).getClass()));
                return;
            case 1:
                int i2 = DestaquesActivity.DEFAULT_VALUE;
                context.startActivity(
                        new Intent(context.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(ListarNoticiasActivity.class).getClass()));
                return;
            case 2:
                int i3 = DestaquesActivity.DEFAULT_VALUE;
                context.startActivity(
                        new Intent(context.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(ListarPromocoesActivity.class).getClass()));
                return;
            default:
                int i4 = DestaquesActivity.DEFAULT_VALUE;
                context.startActivity(
                        new Intent(context.getApplicationContext(), RalratroPlazaApplication.screenRegistry.resolve(ListarCuponsActivity.class).getClass()));
                return;
        }

    }
}
