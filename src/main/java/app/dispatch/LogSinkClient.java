/*
 * Sends log records to the CCT destination of the datatransport runtime. The constructor creates
 * lazily built transports, including a JSON one only if the destination lists json among its
 * encodings. log picks a transport by config.firelogEventType and sends the event built by
 * encodeRequest. encodeRequest first writes flags and a ViewConfig into the handler's details and
 * request, then serializes a ClientLog of the request. The result is either UTF-8 JSON text or
 * bytes written through an ObjectEncodingContext.
 */
package app.dispatch;

import android.content.Context;

import com.google.firebase.encoders.EncodingException;

import com.google.firebase.components.Lazy;
import app.data2.EventInfoBuilder;
import com.google.android.datatransport.cct.CCTDestination;
import com.google.firebase.encoders.ObjectEncoder;
import app.encoding.TypeRegistrar;
import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Event;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import app.request.Request;
import com.google.android.datatransport.Transport;
import com.google.android.datatransport.TransportFactory;
import com.google.android.datatransport.runtime.TransportRuntime;
import app.schema.LogEncoderConfig;
import app.services.TransportSupplier;
import app.work.ViewBindHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * Encodes each logged event and sends it through the JSON transport when config.firelogEventType is 0, and
 * through the default transport otherwise.
 */
public final class LogSinkClient implements LogSink
{
    /**
     * Read on every log call; firelogEventType 0 selects the JSON path.
     */
    public final EventConfig config;
    public final Lazy transport;
    /**
     * Stays null when the destination does not support json, which log checks for.
     */
    public Lazy jsonTransport;

    public LogSinkClient(Context context, EventConfig eventConfig) {
        config= eventConfig;
        final CCTDestination logDestination= CCTDestination.INSTANCE;
        // The runtime must be initialized before getInstance is called.
        TransportRuntime.initialize(context);
        final TransportFactory factory= TransportRuntime.getInstance().newFactory(logDestination);
        // The JSON transport only exists when the destination supports JSON.
        if(logDestination.getSupportedEncodings().contains(Encoding.of("json"))) {
            jsonTransport= new Lazy(new TransportSupplier(factory, 4));
        }

        // This transport is always created, but Lazy defers building it until the first get.
        transport= new Lazy(new TransportSupplier(factory, 5));
    }

    public static Event encodeRequest(EventConfig config, ViewBindHandler bindHandler) {
        int format= config.firelogEventType;
        // isJson is true exactly when format is 0, because 0 == 1 is false and 1 == 1 is true.
        boolean isJson= format!=0?0 == 1:1 == 1;
        ((EventInfoBuilder)bindHandler.details).isJsonEncoded= isJson;
        ((EventInfoBuilder)bindHandler.details).extraFlag= Boolean.FALSE;
        ((Request)bindHandler.request).info= new ViewConfig((EventInfoBuilder)bindHandler.details);
        try {
            SchemaRegistry.ensureLoaded();
            final LogEncoderConfig encoder= LogEncoderConfig.INSTANCE;
            byte[] payloadBytes;
            if(format == 0) {
                final ClientLog clientLog= new ClientLog((Request)bindHandler.request);
                final JsonDataEncoderBuilder jsonConfig= new JsonDataEncoderBuilder();
                // The shared LogEncoderConfig registers its encoders on this builder, and null
                // values are then left out of the JSON.
                encoder.configure(jsonConfig);
                jsonConfig.ignoreNullValues(true);
                // getBytes is the only source of the UnsupportedEncodingException caught below.
                payloadBytes= jsonConfig.build().encode(clientLog).getBytes("utf-8");
            }
            else {
                final ClientLog clientLog= new ClientLog((Request)bindHandler.request);
                final ProtoEncoderConfig protoConfig= new ProtoEncoderConfig();
                encoder.configure(protoConfig);
                // The context receives copies, so it cannot change protoConfig's maps.
                final HashMap objectEncoders= new HashMap<>(protoConfig.objectEncoders);
                final HashMap valueEncoders= new HashMap<>(protoConfig.valueEncoders);
                final ConfigHolder fallbackEncoder= protoConfig.fallbackEncoder;
                final ByteArrayOutputStream byteArrayOutputStream= new ByteArrayOutputStream();
                try {
                    final ObjectEncodingContext encodingContext= new ObjectEncodingContext(byteArrayOutputStream, objectEncoders, valueEncoders, fallbackEncoder);
                    // A missing ClientLog entry throws EncodingException, and an entry that is not
                    // a TypeRegistrar throws ClassCastException.
                    final ObjectEncoder objectEncoder= (TypeRegistrar)objectEncoders.get(ClientLog.class);
                    if (objectEncoder == null) {
                        throw new EncodingException("No encoder for ".concat(String.valueOf(ClientLog.class)));
                    }
                    objectEncoder.encode(clientLog, encodingContext);
                } catch (IOException ex){
                }

                // Holds whatever was written before any IOException was swallowed above, or an
                // empty array if nothing was written.
                payloadBytes= byteArrayOutputStream.toByteArray();
            }
            return Event.ofData(payloadBytes);
        }
        catch (UnsupportedEncodingException uee) {
            // Every Java platform must support UTF-8, so this path is not expected in practice.
            throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", (Throwable)uee);
        }
    }

    @Override
    public final void log(ViewBindHandler bindHandler) {
        // Type 0 goes only to the JSON transport, and any other value goes to the default
        // transport.
        if(config.firelogEventType==0) {
            // Without a JSON transport, JSON events are dropped.
            if(jsonTransport!=null) {
                ((Transport)jsonTransport.get()).send(LogSinkClient.encodeRequest(config, bindHandler));
            }
            // Without this return, a JSON-type event would also be sent on the default transport.
            return;
        }
        ((Transport)transport.get()).send(LogSinkClient.encodeRequest(config, bindHandler));
    }
}
