/*
 * Stands in for the ListenableFuture of CameraX's ProcessCameraProvider that the barcode screens
 * block on in onResume. The stand-in provider is ready at once.
 */
package future;

import java.util.concurrent.ExecutionException;

public final class ProviderFuture {
    private final Object provider;

    public ProviderFuture(Object provider) {
        this.provider = provider;
    }

    public Object get() throws ExecutionException, InterruptedException {
        return provider;
    }
}
