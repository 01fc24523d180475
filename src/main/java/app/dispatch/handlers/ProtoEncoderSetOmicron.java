/*
 * Builds a single descriptor for tag 1 at class load and exposes one shared encoder.
 */
package app.dispatch.handlers;

import app.dispatch.EncodingStrategy;
import app.dispatch.LogEvent;
import android.support.v4.media.b_2;

import com.google.firebase.encoders.ObjectEncoder;

public final class ProtoEncoderSetOmicron implements ObjectEncoder {
  public static final ProtoEncoderSetOmicron INSTANCE = new ProtoEncoderSetOmicron();

  // Protobuf tag 1 with the default int encoding.
  static {
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(1, EncodingStrategy.DEFAULT)));
  }

  @Override
  public final void encode(Object obj, Object ctx) {
    // After this call, throw null raises a NullPointerException.
    b_2.t(obj);
    // Always throws.
    throw null;
  }
}
