/*
 * Creates instances and arrays of many parcelable model classes from one Creator class, switching
 * on the kind number fixed at construction. createFromParcel calls the class's Parcel constructor,
 * so the fields are read in the order that constructor uses. newArray returns a typed array of the
 * same class. A kind without a case throws IllegalStateException in both methods, so a new class
 * needs matching cases in both switches.
 */
package app.mall.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui2.PairParcelable;
import app.utils.CouponListState;
import classroom.RoomInfo;

/**
 * One Parcelable.Creator for the app's parcelable classes, chosen by the number each class passes
 * in its CREATOR.
 */
public final class CreatorFactory implements Parcelable.Creator {

    /**
     * The numbers are not contiguous; 17, for example, has no case and throws.
     */
    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        switch (kind) {
            case 10: return new Promotion(in);
            case 11: return new Receipt(in);
            case 12: return new ContactInfo(in);
            case 13: return new Voucher(in);
            case 14: return new StoreInfo(in);
            case 15: return new ParkingPayment(in);
            case 16: return new RoomInfo(in);
            case 18: return new CouponListState(in);
            case 22: return new PairParcelable(in);
            case 25: return new Shop(in);
            case 26: return new Segment(in);
            case 27: return new LinkItem(in);
            case 28: return new Offer(in);
            case 29: return new Coupon(in);
            default: throw new IllegalStateException("No parcelable of kind " + kind);
        }
    }

    @Override
    public Object[] newArray(int size) {
        // Must stay in step with createFromParcel. Filling an array whose type differs from the
        // class created for that kind raises ArrayStoreException.
        switch (kind) {
            case 10: return new Promotion[size];
            case 11: return new Receipt[size];
            case 12: return new ContactInfo[size];
            case 13: return new Voucher[size];
            case 14: return new StoreInfo[size];
            case 15: return new ParkingPayment[size];
            case 16: return new RoomInfo[size];
            case 18: return new CouponListState[size];
            case 22: return new PairParcelable[size];
            case 25: return new Shop[size];
            case 26: return new Segment[size];
            case 27: return new LinkItem[size];
            case 28: return new Offer[size];
            case 29: return new Coupon[size];
            default: throw new IllegalStateException("No parcelable of kind " + kind);
        }
    }
}
