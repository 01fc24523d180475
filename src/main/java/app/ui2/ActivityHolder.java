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

    // The screen's Facebook data follows the Facebook token: the user id, or none once it is dropped.
    @Override
    public void onCurrentAccessTokenChanged(sdk.SdkInfo current) {
        String fbId = current == null ? null : current.userId;
        if (kind == 0) {
            ((br.com.ralratro.mobitsplaza.CadastrarContaActivity) holder).facebookData = fbId;
        } else {
            ((br.com.ralratro.mobitsplaza.EntrarContaActivity) holder).dadosFacebook = fbId;
        }
    }
}
