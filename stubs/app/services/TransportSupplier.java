/*
 * Stands in for ML Kit's supplier of its DataTransport transports, which app.dispatch.LogSinkClient
 * wraps in a Lazy: kind 4 asks the factory for the JSON transport, kind 5 for the protobuf one,
 * both sending the encoded bytes as they are.
 */
package app.services;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.TransportFactory;
import com.google.firebase.inject.Provider;

public final class TransportSupplier implements Provider<Transport<byte[]>> {
    private final TransportFactory factory;
    private final int kind;

    public TransportSupplier(TransportFactory factory, int kind) {
        this.factory = factory;
        this.kind = kind;
    }

    @Override
    public Transport<byte[]> get() {
        Encoding encoding = Encoding.of(kind == 4 ? "json" : "proto");
        return factory.getTransport("MLKIT_LOG", byte[].class, encoding, bytes -> bytes);
    }
}
