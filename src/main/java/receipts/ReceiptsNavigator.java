package receipts;

import android.app.Activity;
import android.content.Intent;

import br.com.ralratro.mobitsplaza.ExtratoNEPOSActivity;
import br.com.ralratro.mobitsplaza.shoppingmueller.R;

/**
 * Opens the parking payment receipts of the configured provider from the parking menu.
 */
public final class ReceiptsNavigator {
    private ReceiptsNavigator() {
    }

    /** Only the NEPOS provider keeps its receipts in the app (ExtratoNEPOSActivity). */
    public static void openReceipts(Activity activity, int pagamentoDisponivel) {
        if (pagamentoDisponivel == activity.getResources().getInteger(R.integer.pagamento_nepos)) {
            activity.startActivity(new Intent(activity.getApplicationContext(), ExtratoNEPOSActivity.class));
        }
    }
}
