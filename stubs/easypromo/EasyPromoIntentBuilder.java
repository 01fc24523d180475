/*
 * Stand-in for the EasyPromo integration module (an outside module that is not served). It would
 * build the intent of its own promotion screen; without the module there is no such screen, so it
 * returns null and the caller opens the plain promotion screen instead.
 */
package easypromo;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

public final class EasyPromoIntentBuilder {
    private EasyPromoIntentBuilder() {
    }

    public static Intent buildIntent(Context context, JSONObject easyPromoData, String session, String cpf) {
        return null;
    }

    /** The same, for a promotion known only by id (geofence alerts). */
    public static Intent buildIntent(Context context, Integer promoId, Boolean easyPromo, String session, String cpf) {
        return null;
    }
}
