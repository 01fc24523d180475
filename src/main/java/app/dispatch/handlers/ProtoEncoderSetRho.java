/*
 * Creates descriptors for tags 1 to 3 once at class load and offers a single shared encoder.
 */
package app.dispatch.handlers;

import app.dispatch.EncodingStrategy;
import app.dispatch.LogEvent;
import android.support.v4.media.b_2;

import com.google.firebase.encoders.ObjectEncoder;

public final class ProtoEncoderSetRho implements ObjectEncoder {
  /**
   * This field is initialized ahead of the static block.
   */
  public static final ProtoEncoderSetRho INSTANCE = new ProtoEncoderSetRho();

  // Protobuf tags 1 to 3, all with the default int encoding.
  static {
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(1, EncodingStrategy.DEFAULT)));
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(2, EncodingStrategy.DEFAULT)));
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(3, EncodingStrategy.DEFAULT)));
  }

  /**
   * Calls b_2.t before raising a NullPointerException.
   */
  @Override
  public final void encode(Object obj, Object ctx) {
    b_2.t(obj);
    // Always throws.
    throw null;
  }
}
