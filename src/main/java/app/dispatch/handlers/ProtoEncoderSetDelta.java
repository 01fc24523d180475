/*
 * Builds descriptors for tags 1 and 2 once at class load and exposes one shared encoder.
 */
package app.dispatch.handlers;

import app.dispatch.EncodingStrategy;
import app.dispatch.LogEvent;
import android.support.v4.media.b_2;

import com.google.firebase.encoders.ObjectEncoder;

public final class ProtoEncoderSetDelta implements ObjectEncoder {
  /**
   * The shared instance is assigned before the two static calls run.
   */
  public static final ProtoEncoderSetDelta INSTANCE = new ProtoEncoderSetDelta();

  // Protobuf tags 1 and 2, both with the default int encoding.
  static {
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(1, EncodingStrategy.DEFAULT)));
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(2, EncodingStrategy.DEFAULT)));
  }

  /**
   * Passes obj to b_2.t and then raises a NullPointerException.
   */
  @Override
  public final void encode(Object obj, Object ctx) {
    b_2.t(obj);
    // Always throws.
    throw null;
  }
}
