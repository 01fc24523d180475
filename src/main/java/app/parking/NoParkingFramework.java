/*
 * Payment handler that always reports itself unavailable and inherits every other behavior.
 */
package app.parking;

import app.ui2.BaseActivity;

public final class NoParkingFramework extends PaymentHandler {
    protected NoParkingFramework(BaseActivity host) {
        super(host);
    }

    @Override
    public final boolean isAvailable() {
        return false;
    }

}
