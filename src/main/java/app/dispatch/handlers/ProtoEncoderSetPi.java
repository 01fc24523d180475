/*
 * Builds four tag descriptors, numbered 1 to 4, when the class loads and exposes one shared
 * encoder whose encode always throws.
 */
package app.dispatch.handlers;

import app.dispatch.EncodingStrategy;
import app.dispatch.LogEvent;
import android.support.v4.media.b_2;

import com.google.firebase.encoders.ObjectEncoder;

public final class ProtoEncoderSetPi implements ObjectEncoder {
  /**
   * This shared instance is assigned before the static block.
   */
  public static final ProtoEncoderSetPi INSTANCE = new ProtoEncoderSetPi();

  // Protobuf tags 1 to 4, all with the default int encoding.
  static {
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(1, EncodingStrategy.DEFAULT)));
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(2, EncodingStrategy.DEFAULT)));
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(3, EncodingStrategy.DEFAULT)));
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(4, EncodingStrategy.DEFAULT)));
  }

  /**
   * Hands obj to b_2.t, then throw null raises a NullPointerException.
   */
  @Override
  public final void encode(Object obj, Object ctx) {
    b_2.t(obj);
    // Always throws.
    throw null;
  }
}
