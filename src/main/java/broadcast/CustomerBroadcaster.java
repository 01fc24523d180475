package broadcast;

import android.content.Context;
import android.content.Intent;

import app.mall.model.Customer;

/**
 * Tells the rest of the app that the stored customer changed: an app-internal broadcast carrying
 * the customer's JSON.
 */
public final class CustomerBroadcaster {

    public static final String ACTION_CUSTOMER_SAVED = "br.com.ralratro.mobitsplaza.CLIENTE_SALVO";
    public static final String EXTRA_CUSTOMER = "cliente_objeto";

    private CustomerBroadcaster() {
    }

    public static void onCustomerSaved(Customer customer, Context context) {
        Intent intent = new Intent(ACTION_CUSTOMER_SAVED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_CUSTOMER, customer.data.toString());
        context.sendBroadcast(intent);
    }

    /**
     * The Marketing Cloud helper the customer is broadcast to (push handling invokes its methods
     * by reflection); null when that module is not in the build.
     */
    public static Object getInstance(Context context) {
        try {
            return Class.forName("br.com.ralratro.mobitsplaza.marketcloud.MarketCloudHelper")
                    .getMethod("getInstance", Context.class).invoke(null, context);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
