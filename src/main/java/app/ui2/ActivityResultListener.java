/*
 * Finishes the host screen when its snackbar goes away for any reason except a tap on the
 * snackbar's action. Snackbar reports why it closed as an event code, and code 1 is
 * DISMISS_EVENT_ACTION. onDismissed passes every event on to handleDismiss, which picks the screen
 * type by kind.
 */
package app.ui2;

import br.com.ralratro.mobitsplaza.ShoppingActivity;
import br.com.ralratro.mobitsplaza.VerCupomActivity;
import com.google.android.material.snackbar.Snackbar;

public final class ActivityResultListener extends Snackbar.Callback {
    public final int kind;
    public final BaseActivity activity;

    public ActivityResultListener(BaseActivity activity, int numero) {
        super();
        this.kind = numero;
        this.activity = activity;
    }

    @Override
    public final void onDismissed(Snackbar obj, int i6) {
        switch (this.kind) {
            case 0: {
                handleDismiss(i6);
                break;
            }
            default: {
                handleDismiss(i6);
                break;
            }
        }
    }

    /**
     * Kind 0 casts the activity to ShoppingActivity and every other kind casts it to
     * VerCupomActivity. The kind must match the activity passed in, or the cast throws
     * ClassCastException.
     */
    public final void handleDismiss(int i6) {
        int i7 = this.kind;
        BaseActivity baseActivity = this.activity;
        switch (i7) {
            case 0: {
                if (i6 != 1) {
                    ((ShoppingActivity) baseActivity).finish();
                    break;
                }
                break;
            }
            default: {
                if (i6 != 1) {
                    ((VerCupomActivity) baseActivity).finish();
                    break;
                }
                break;
            }
        }
    }
}
