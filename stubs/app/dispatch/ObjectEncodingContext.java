/*
 * Stands in for firebase-encoders-proto's ProtobufDataEncoderContext (package-private there), the
 * context app.dispatch.LogSinkClient hands the ClientLog encoder, writing into its stream. The
 * stand-in ClientLog encoder writes no fields, so a field written here is refused.
 */
package app.dispatch;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.OutputStream;
import java.util.Map;

/**
 * Every add, inline and nested call throws EncodingException naming the field or value, so nothing
 * is written to output, unlike the library context, which encodes each field as protobuf wire data
 * into its stream; the stream, encoder maps and fallback encoder are only stored.
 */
public final class ObjectEncodingContext implements ObjectEncoderContext {
    public final OutputStream output;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final ConfigHolder fallbackEncoder;

    public ObjectEncodingContext(OutputStream output, Map objectEncoders, Map valueEncoders, ConfigHolder fallbackEncoder) {
        this.output = output;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    private ObjectEncoderContext refuse(Object field) throws EncodingException {
        throw new EncodingException("No protobuf field encoding for " + field);
    }

    @Override public ObjectEncoderContext add(String name, Object value) throws EncodingException { return refuse(name); }
    @Override public ObjectEncoderContext add(String name, double value) throws EncodingException { return refuse(name); }
    @Override public ObjectEncoderContext add(String name, int value) throws EncodingException { return refuse(name); }
    @Override public ObjectEncoderContext add(String name, long value) throws EncodingException { return refuse(name); }
    @Override public ObjectEncoderContext add(String name, boolean value) throws EncodingException { return refuse(name); }
    @Override public ObjectEncoderContext add(FieldDescriptor field, Object value) throws EncodingException { return refuse(field); }
    @Override public ObjectEncoderContext add(FieldDescriptor field, float value) throws EncodingException { return refuse(field); }
    @Override public ObjectEncoderContext add(FieldDescriptor field, double value) throws EncodingException { return refuse(field); }
    @Override public ObjectEncoderContext add(FieldDescriptor field, int value) throws EncodingException { return refuse(field); }
    @Override public ObjectEncoderContext add(FieldDescriptor field, long value) throws EncodingException { return refuse(field); }
    @Override public ObjectEncoderContext add(FieldDescriptor field, boolean value) throws EncodingException { return refuse(field); }
    @Override public ObjectEncoderContext inline(Object value) throws EncodingException { return refuse(value); }
    @Override public ObjectEncoderContext nested(String name) throws EncodingException { return refuse(name); }
    @Override public ObjectEncoderContext nested(FieldDescriptor field) throws EncodingException { return refuse(field); }
}
