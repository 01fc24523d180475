/*
 * Builds five tag descriptors, numbered 1 through 5, when the class loads and exposes one shared
 * encoder whose encode never returns normally.
 */
package app.dispatch.handlers;

import app.dispatch.EncodingStrategy;
import app.dispatch.LogEvent;
import android.support.v4.media.b_2;

import com.google.firebase.encoders.ObjectEncoder;

public final class ProtoEncoderSetKappa implements ObjectEncoder {
  public static final ProtoEncoderSetKappa INSTANCE = new ProtoEncoderSetKappa();

  // Protobuf tags 1 to 5, all with the default int encoding.
  static {
    // Each new ProtobufTag goes through b_2.o, and that result goes to b_2.x, in ascending tag
    // order.
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(1, EncodingStrategy.DEFAULT)));
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(2, EncodingStrategy.DEFAULT)));
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(3, EncodingStrategy.DEFAULT)));
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(4, EncodingStrategy.DEFAULT)));
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(5, EncodingStrategy.DEFAULT)));
  }

  /**
   * Raises a NullPointerException once b_2.t has seen obj.
   */
  @Override
  public final void encode(Object obj, Object ctx) {
    b_2.t(obj);
    // Always throws.
    throw null;
  }
}
