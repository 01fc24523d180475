/*
 * Stands in for the custom tabs prefetch helper's shared state (kept by the shrinker): the lock,
 * the bound client and the session app/barcode/BarcodeEncoder creates from it.
 */
package app.prefetch;

import java.util.concurrent.locks.ReentrantLock;

import app.session.ApiSession;
import app.tasks.PaymentTokenTask;

public final class TabPrefetcher {
    public static final ReentrantLock lock = new ReentrantLock();
    public static PaymentTokenTask client;
    public static ApiSession session;

    private TabPrefetcher() {
    }
}
