/*
 * Handles the two buttons of the parking-spot screen, chosen by index. Index 0 joins the three
 * spinner selections into one label and saves it through the activity; any other index logs a
 * delete event, clears the stored spot in shared preferences and sends the activity back to its
 * spot options.
 */
package mall.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import br.com.ralratro.mobitsplaza.shoppingmueller.GuardarVagaActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public final class GuardarVagaClickListener implements View.OnClickListener {
    public final GuardarVagaActivity activity;
    public final int index;

    public GuardarVagaClickListener(GuardarVagaActivity guardarVagaActivity, int i) {
        this.index = i;
        this.activity = guardarVagaActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0:
                // Each spinner must have a selected item, since toString is called on the result
                // directly.
                String floor = activity.floorSpinner.getSelectedItem().toString();
                String sector = activity.sectorSpinner.getSelectedItem().toString();
                String item = activity.itemSpinner.getSelectedItem().toString();
                // When all three selections are the same text only one copy is saved, e.g.
                // "G1","G1","G1" saves "G1" while "G1","A","3" saves "G1 - A - 3".
                if (floor.equals(sector) && floor.equals(item)) {
                    activity.saveSpot(floor);
                    return;
                }
                activity.saveSpot(floor + " - " + sector + " - " + item);
                return;
            default:
                Bundle bundle = new Bundle();
                bundle.putString("categoria", this.activity.truncate(this.activity.getString(R.string.ga_estacionamento)));
                this.activity.analytics.logEvent(bundle, "apagar_item");
                // Mode 0 is private mode, so the file is readable only by this app.
                SharedPreferences.Editor edit = this.activity.getSharedPreferences(this.activity.getString(R.string.shared_pref_prefix), 0).edit();
                // A null value removes the "vaga" key, and "dataVaga" is reset to zero.
                edit.putString("vaga", null);
                edit.putLong("dataVaga", 0);
                // commit writes synchronously, so the stored spot is cleared before the options
                // view is shown.
                edit.commit();
                this.activity.exibirOpcoesVaga();
                return;
        }

    }
}
