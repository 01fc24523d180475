/*
 * Stands in for a Play services auth parcelable that ParcelableResponse carries (its token part);
 * the shrinker kept only its name. No member is called on it.
 */
package app.data2;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class TokenInfo extends AbstractSafeParcelable {
}
