package mall.ui;

import java.util.ArrayList;

// A named entry with the list of sub-entries shown in the next spinner
public final class ShopSection {
    public final String name;
    /**
     * Holds the sub-entries; GuardarVagaSelectionListener reads them as titled lists.
     */
    public final ArrayList items;

    public ShopSection(String str, ArrayList arrayList) {
        this.name = str;
        this.items = arrayList;
    }
}
