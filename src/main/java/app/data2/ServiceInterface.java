/*
 * Extends Android's IInterface without adding any members.
 */
package app.data2;

import android.os.IInterface;

public interface ServiceInterface extends IInterface {
}
