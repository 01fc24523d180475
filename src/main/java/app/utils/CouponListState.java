/*
 * Parcelable snapshot of a coupon list screen, holding the selected position and the list of
 * items. STATUS_TITLES maps coupon status keys to section title string resources.
 */
package app.utils;

import android.os.Parcel;
import android.os.Parcelable;

import app.mall.model.CreatorFactory;
import app.mall.model.Offer;

import br.com.ralratro.mobitsplaza.shoppingmueller.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class CouponListState implements Parcelable {
    public static final HashMap STATUS_TITLES;
    public final static Parcelable.Creator<CouponListState> CREATOR;

    static {
        STATUS_TITLES = new HashMap();
        STATUS_TITLES.put("emitido", R.string.secao_disponiveis);
        STATUS_TITLES.put("consumido", R.string.secao_consumidos);
        STATUS_TITLES.put("cancelado", R.string.secao_cancelados);
        STATUS_TITLES.put("a_expirar", R.string.secao_prestes_a_expirar);
        STATUS_TITLES.put("expirado", R.string.secao_expirados);
        // Parcels are rebuilt through the shared CreatorFactory, which is selected with code 18.
        CREATOR = new CreatorFactory(18);
    }

    public int selectedPosition;
    public ArrayList items;


    public CouponListState() {
        items = new ArrayList<>();
    }

    public CouponListState(Parcel parcel) {
        // Reads must mirror writeToParcel exactly, int first and list second. Changing the order
        // on either side breaks the restore.
        selectedPosition = parcel.readInt();
        // Elements are unparcelled with the Offer class loader, so every element must be a type
        // that loader can resolve.
        items = parcel.readArrayList(Offer.class.getClassLoader());
    }

    @Override
    public final int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel p1, int p2) {
        p1.writeInt(selectedPosition);
        p1.writeList(items);
    }
}
