/*
 * Builds ten tag descriptors, numbered 1 through 10, when the class loads and exposes one shared
 * encoder whose encode never completes normally.
 */
package app.dispatch.handlers;

import app.dispatch.EncodingStrategy;
import app.dispatch.LogEvent;
import android.support.v4.media.b_2;

import com.google.firebase.encoders.ObjectEncoder;

public final class ProtoEncoderSetNu implements ObjectEncoder {
  public static final ProtoEncoderSetNu INSTANCE = new ProtoEncoderSetNu();

  // Protobuf tags 1 to 10, all with the default int encoding.
  static {
    // Each line builds a new ProtobufTag, passes it to b_2.o and hands the result to b_2.x. The
    // ten calls run in ascending tag order, once per class initialization.
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(1, EncodingStrategy.DEFAULT)));
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(2, EncodingStrategy.DEFAULT)));
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(3, EncodingStrategy.DEFAULT)));
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(4, EncodingStrategy.DEFAULT)));
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(5, EncodingStrategy.DEFAULT)));
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(6, EncodingStrategy.DEFAULT)));
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(7, EncodingStrategy.DEFAULT)));
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(8, EncodingStrategy.DEFAULT)));
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(9, EncodingStrategy.DEFAULT)));
    b_2.x(b_2.o(LogEvent.class, new ProtobufTag(10, EncodingStrategy.DEFAULT)));
  }

  /**
   * Passes obj to b_2.t, then throw null raises a NullPointerException.
   */
  @Override
  public final void encode(Object obj, Object ctx) {
    b_2.t(obj);
    // Always throws.
    throw null;
  }
}
