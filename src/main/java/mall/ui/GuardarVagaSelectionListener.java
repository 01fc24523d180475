/*
 * Chains the parking screen's spinners so each choice fills the next one. Index 0 expects
 * selection to be the ArrayList of ShopSections; picking an entry fills the sector spinner with
 * the names of that section's TitledLists. Any other index expects selection to be one
 * ShopSection; picking a sector fills the item spinner with that TitledList's strings.
 */
package mall.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import br.com.ralratro.mobitsplaza.shoppingmueller.GuardarVagaActivity;

import java.util.ArrayList;
import java.util.Iterator;

import app.ui2.TitledList;

public final class GuardarVagaSelectionListener implements AdapterView.OnItemSelectedListener {

    public final GuardarVagaActivity activity;
    public final int index;
    public final Object selection;

    public GuardarVagaSelectionListener(GuardarVagaActivity activity, Object object, int index) {
        this.index = index;
        this.activity = activity;
        this.selection = object;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        switch (index) {
            case 0:
                // Position i must match the order of the section list this listener was built
                // with.
                ShopSection shopSection = (ShopSection) ((ArrayList) this.selection).get(i);
                ArrayList<ShopSection> arrayList = GuardarVagaActivity.parkingLocations;
                // The names array is sized to the section's lists and filled in iteration order.
                String[] strArr = new String[shopSection.items.size()];
                Iterator it = shopSection.items.iterator();
                int i2 = 0;
                while (it.hasNext()) {
                    strArr[i2] = ((TitledList) it.next()).name;
                    i2++;
                }
                ArrayAdapter arrayAdapter = new ArrayAdapter(activity, 17367048, strArr);
                arrayAdapter.setDropDownViewResource(17367049);
                activity.sectorSpinner.setAdapter(arrayAdapter);
                // A fresh index-1 listener is bound to the chosen section each time, so sector
                // picks always read the section now shown.
                activity.sectorSpinner.setOnItemSelectedListener(new GuardarVagaSelectionListener(activity, shopSection, 1));
                return;
            default:
                // Here selection is the ShopSection passed in at index 0, and its items are
                // TitledLists whose own items are Strings.
                TitledList titledList = (TitledList) ((ShopSection) this.selection).items.get(i);
                ArrayList<ShopSection> arrayList2 = GuardarVagaActivity.parkingLocations;
                String[] strArr2 = new String[titledList.items.size()];
                Iterator it2 = titledList.items.iterator();
                int i3 = 0;
                while (it2.hasNext()) {
                    strArr2[i3] = (String) it2.next();
                    i3++;
                }
                ArrayAdapter arrayAdapter2 = new ArrayAdapter(activity, 17367048, strArr2);
                arrayAdapter2.setDropDownViewResource(17367049);
                activity.itemSpinner.setAdapter(arrayAdapter2);
                activity.itemSpinner.invalidate();
                return;
        }

    }

    /**
     * No selection leaves the dependent spinners as they are.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
