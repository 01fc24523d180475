/*
 * Builds descriptors for tags 1 and 2 at class load and exposes a single shared encoder.
 */
package app.dispatch.handlers;

import app.dispatch.EncodingStrategy;
import app.dispatch.LogEvent;
import android.support.v4.media.b_2;

import com.google.firebase.encoders.ObjectEncoder;

public final class ProtoEncoderSetTheta implements ObjectEncoder {
  public static final ProtoEncoderSetTheta INSTANCE = new ProtoEncoderSetTheta();

  // Protobuf tags 1 and 2, both with the default int encoding.
  static {
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(1, EncodingStrategy.DEFAULT)));
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(2, EncodingStrategy.DEFAULT)));
  }

  /**
   * Passes obj to b_2.t before raising a NullPointerException.
   */
  @Override
  public final void encode(Object obj, Object ctx) {
    b_2.t(obj);
    // Always throws.
    throw null;
  }
}
