/*
 * Handles the two contact actions of QRCodeActivity. Kind 0 dials the number held in telValue
 * through the activity's helper, and any other kind starts an email to emailValue. Each first logs
 * an "abrir_aplicativo" event whose categoria is ga_qr_code and whose aplicativo is ga_telefone or
 * ga_email, both passed through the activity's truncate.
 */
package app.ui2;

import android.os.Bundle;
import android.view.View;

import br.com.ralratro.mobitsplaza.QRCodeActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

public final class QRCodeContactClickListener implements View.OnClickListener {
    public final int kind;
    public final QRCodeActivity activity;

    public QRCodeContactClickListener(QRCodeActivity qrCodeActivity, int numero) {
        this.kind = numero;
        this.activity = qrCodeActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        QRCodeActivity act = this.activity;
        switch (i) {
            case 0: {

                Bundle bundle__saida = new Bundle();
                bundle__saida.putString("categoria",
                        this.activity.truncate(this.activity.getString(R.string.ga_qr_code)));
                bundle__saida.putString("aplicativo",
                        this.activity.truncate(this.activity.getString(R.string.ga_telefone)));
                act.analytics.logEvent(bundle__saida, "abrir_aplicativo");

                act.helper.dialPhone(act.telValue);
                break;
            }
            default: {
                Bundle bundle__saida = new Bundle();
                bundle__saida.putString("categoria", act.truncate(act.getString(R.string.ga_qr_code)));
                bundle__saida.putString("aplicativo", act.truncate(act.getString(R.string.ga_email)));
                act.analytics.logEvent(bundle__saida, "abrir_aplicativo");

                String recipient = act.emailValue;
                act.sendEmail(recipient);
            }
        }
    }
}
