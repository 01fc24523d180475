package sort;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import app.mall.model.Floor;
import app.mall.model.Store;

/**
 * Orders of the store lists, by mode: 4 stores by segment then name (so equal segments sit
 * together), 6 stores by name, 7 floors by their order. Names compare as Portuguese text, ignoring
 * case and accents; a missing value sorts first.
 */
public final class SortComparator implements Comparator<Object> {

    public final int mode;
    private final Collator collator;

    public SortComparator(int mode) {
        this.mode = mode;
        this.collator = Collator.getInstance(new Locale("pt", "BR"));
        this.collator.setStrength(Collator.PRIMARY);
    }

    private int texto(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return collator.compare(a, b);
    }

    @Override
    public int compare(Object a, Object b) {
        switch (mode) {
            case 4: {
                int segmento = texto(((Store) a).segment, ((Store) b).segment);
                return segmento != 0 ? segmento : texto(((Store) a).name, ((Store) b).name);
            }
            case 7:
                return Integer.compare(((Floor) a).order, ((Floor) b).order);
            default:
                return texto(((Store) a).name, ((Store) b).name);
        }
    }
}
