/*
 * Builds three Protobuf tag descriptors when the class loads and exposes one shared encoder whose
 * encode never returns normally.
 */
package app.dispatch.handlers;

import app.dispatch.EncodingStrategy;
import app.dispatch.LogEvent;
import android.support.v4.media.b_2;

import com.google.firebase.encoders.ObjectEncoder;

public final class ProtoEncoderSetAlpha implements ObjectEncoder {
  /**
   * This instance is created during class initialization, just before the static block runs.
   */
  public static final ProtoEncoderSetAlpha INSTANCE = new ProtoEncoderSetAlpha();

  // Protobuf tags 1 to 3, all with the default int encoding.
  static {
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(1, EncodingStrategy.DEFAULT)));
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(2, EncodingStrategy.DEFAULT)));
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(3, EncodingStrategy.DEFAULT)));
  }

  @Override
  public final void encode(Object obj, Object ctx) {
    b_2.t(obj);
    // Always throws.
    throw null;
  }
}
