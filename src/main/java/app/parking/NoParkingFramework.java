package app.parking;

/**
 * Placeholder handler for builds without a parking framework. It always reports itself as
 * unavailable.
 */
public final class NoParkingFramework extends PaymentHandler {
    protected NoParkingFramework() {
        // This handler has no host activity.
        super(null);
    }

    @Override
    public final boolean isAvailable() {
        return false;
    }

}
