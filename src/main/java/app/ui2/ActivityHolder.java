package app.ui2;

/**
 * Keeps the activity and a kind number for the receiver registration it extends.
 */
public final class ActivityHolder extends receivers.ReceiverRegistration {
    public final int kind;
    public final BaseActivity holder;

    public ActivityHolder(BaseActivity baseActivity, int numero) {
        super();
        this.kind = numero;
        this.holder = baseActivity;
    }
}
