/*
 * Creates three tag descriptors when the class loads and offers one shared encoder instance.
 */
package app.dispatch.handlers;

import app.dispatch.EncodingStrategy;
import app.dispatch.LogEvent;
import android.support.v4.media.b_2;

import com.google.firebase.encoders.ObjectEncoder;

public final class ProtoEncoderSetEta implements ObjectEncoder {
  public static final ProtoEncoderSetEta INSTANCE = new ProtoEncoderSetEta();

  // Protobuf tags 1 to 3, all with the default int encoding.
  static {
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(1, EncodingStrategy.DEFAULT)));
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(2, EncodingStrategy.DEFAULT)));
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(3, EncodingStrategy.DEFAULT)));
  }

  /**
   * Hands obj to b_2.t; throw null then raises a NullPointerException.
   */
  @Override
  public final void encode(Object obj, Object ctx) {
    b_2.t(obj);
    // Always throws.
    throw null;
  }
}
